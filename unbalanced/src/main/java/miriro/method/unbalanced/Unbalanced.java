package miriro.method.unbalanced;

import miriro.dmp.Problem;
import miriro.dmp.ProblemResult;
import miriro.dmp.adjustments.Adjustments;
import miriro.dmp.adjustments.AggregationProcess;
import miriro.dmp.adjustments.ElementsDomains;
import miriro.dmp.framework.Framework;
import miriro.dmp.framework.elements.ElementManager;
import miriro.dmp.framework.elements.FrameworkElements;
import miriro.dmp.framework.elements.ProblemElement;
import miriro.dmp.framework.elements.ProblemElementType;
import miriro.dmp.framework.method.Method;
import miriro.dmp.framework.method.steps.TransformUnbalancedStep;
import miriro.dmp.framework.method.steps.UnificationInTHGLSStep;
import miriro.dmp.framework.method.steps.UnifiedAggregationStep;
import miriro.dmp.framework.method.steps.UnifiedFilterStep;
import miriro.valuation.domain.IDomain;
import miriro.valuation.domain.fuzzyset.FuzzySet;

/**
 * La clase Unbalanced implementa el metodo para informacion linguistica no balanceada
 * <p>
 * Sigue la estructura establecida por Method
 */
public class Unbalanced extends Method
{
    protected Problem _problem = null;
    protected FuzzySet _resultsDomain;
    protected AggregationProcess _aggregationProcess;
    protected Problem _unifiedProblem;

    /**
     * Contructor
     * <p>
     * Es importante inicializar los arreglos _process y _condition
     */
    public Unbalanced()
    {
        _resultsDomain = null;

        _process = new String[]{
                "Generate LH",
                "Calculate representation",
                "Aggregation process"
        };

        // Error codes that test can return: 2 no problem, 3 a combination without domain or no
        // combination at all, 4 domain name mismatch, 8 not a fuzzy set, 9 no unbalanced info.
        _conditions = new int[]{
                2,
                3,
                4,
                8,
                9
        };
    }

    /**
     * No se implementa; la evaluacion del problema se realiza mediante la ejecucion del metodo step
     */
    public ProblemResult evaluateProblem(Problem problem)
    {
        return null;
    }

    public FuzzySet getResultsDomain()
    {
        return _resultsDomain;
    }

    /**
     * Requires a prior test returning 0 so _resultsDomain is set; unknown step names return null.
     */
    public Object step(String name, Object param)
    {
        Object result = null;
        if ("Generate LH".equals(name))
        {
            return _resultsDomain.getUnbalancedInfo().getLH();
        }
        else if ("Calculate representation".equals(name))
        {
            return _resultsDomain.getUnbalancedInfo().toString();
        }
        else if ("Aggregation process".equals(name))
        {
		// Kept in fields because Filter reuses the process and the unified problem, so Filter must
		// run after this step.
		_aggregationProcess = (AggregationProcess) param;

		_unifiedProblem = UnificationInTHGLSStep.unification(_problem, _resultsDomain);

		UnifiedAggregationStep step = new UnifiedAggregationStep(_unifiedProblem, _aggregationProcess); 
		result = TransformUnbalancedStep.transform(step.aggregateAlternatives(), _resultsDomain);

        }
	else if ("Filter".equals(name))
	{
		UnifiedFilterStep step = new UnifiedFilterStep(_unifiedProblem, _aggregationProcess);

		result = TransformUnbalancedStep.transform(step.filterAlternatives((Object[]) param), _resultsDomain);
	}
        return result;
    }

    /**
     * Metodo que verifica si los datos del problema son correctos
     *
     * @param problem Problema a verificar
     * @return Devuelve un 0 si no ocurre ningun error, si no devuelve el codigo del error producido
     */
    public int test(Problem problem)
    {
        // Stored before the null check, so _problem always reflects the latest call, even a failed
        // one.
        _problem = problem;
        if (problem == null)
        {//No hay un problema cargado
            return 2;
        }

        IDomain first = null;
        String firstDomainName = null;
        Object domainData[];

        //Obtencion de los elementos utiles
        Adjustments adjusts = problem.getAdjustments();
        ElementsDomains ed = adjusts.getElementsDomains();
        Framework framework = problem.getFramework();
        FrameworkElements f_elements = framework.getFrameworkElements();
        ElementManager e_manager = f_elements.getElementManager(ProblemElementType.Expert);
        ElementManager a_manager = f_elements.getElementManager(ProblemElementType.Alternative);
        ElementManager c_manager = f_elements.getElementManager(ProblemElementType.Criterion);

        //Verificacion de coherencia entre dominios
        for (ProblemElement ex : e_manager.getAll())
        {
            // Only leaf experts and leaf criteria are checked, each against every alternative.
            if (e_manager.getElementSons(ex).length == 0)
            {//Hoja en j
                for (ProblemElement cr : c_manager.getAll())
                {
                    if (c_manager.getElementSons(cr).length == 0)
                    {//Hoja en k
                        for (ProblemElement al : a_manager.getAll())
                        {
                            // A null result gives code 3; otherwise domainData[0] holds the domain
                            // name and domainData[1] the domain.
                            domainData = ed.generateDomain(ex, al, cr);
                            if (domainData == null)
                            {
                                return 3;
                            }
                            // Only the first domain is checked for fuzzy set type and unbalanced
                            // info; later ones are compared by name alone.
                            if (firstDomainName == null)
                            {//La primera vez se almacena la informacion de referencia
                                firstDomainName = (String) domainData[0];
                                first = (IDomain) domainData[1];
				if (!(first instanceof FuzzySet))
				{
					return 8;
				}

				if (((FuzzySet) first).getUnbalancedInfo() == null)
				{
					return 9;
				}
                            }
                            else
                            {//Se verifica
                                if (!firstDomainName.equals(domainData[0]))
                                {
                                    return 4;
                                }
                            }
                        }
                    }
                }
            }
        }

        // With no leaf combination there is no domain at all, and so no results domain.
        if (first == null)
        {
            return 3;
        }
        _resultsDomain = (FuzzySet) first;

        return 0;
    }
}
