/*
 * Implements a decision method that brings expert assessments given in several linguistic
 * fuzzy-set domains onto one shared domain, then aggregates and filters them. The framework drives
 * it through step(), using the names listed in _process followed by a Filter step. Each step
 * stores its output in fields that later steps read, so Generate unification domain, Unification,
 * Aggregation process and Select results domain must run in that order before Filter. test()
 * checks beforehand that every leaf assessment uses a BLTS fuzzy set and that no two domain names
 * share a cardinality. generateLH() collects those domains, sorts and labels them by cardinality,
 * and appends a new domain whose interval count is the least common multiple of theirs.
 */
package miriro.method.elh;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import miriro.aggregationoperator.AggregationOperator;
import miriro.dmp.Problem;
import miriro.dmp.ProblemResult;
import miriro.dmp.adjustments.Adjustments;
import miriro.dmp.adjustments.AggregationProcess;
import miriro.dmp.adjustments.ElementsDomains;
import miriro.dmp.framework.Framework;
import miriro.dmp.framework.domains.FrameworkDomains;
import miriro.dmp.framework.elements.ElementManager;
import miriro.dmp.framework.elements.FrameworkElements;
import miriro.dmp.framework.elements.ProblemElement;
import miriro.dmp.framework.elements.ProblemElementType;
import miriro.dmp.framework.method.Method;
import miriro.dmp.framework.method.steps.TransformStep;
import miriro.dmp.framework.method.steps.UnificationStep;
import miriro.dmp.framework.method.steps.UnifiedAggregationStep;
import miriro.dmp.framework.method.steps.UnifiedFilterStep;
import miriro.valuation.domain.DomainFactory;
import miriro.valuation.domain.IDomain;
import miriro.valuation.domain.fuzzyset.FuzzySet;

public class ELH extends Method
{
	protected AggregationProcess _aggregationProcess;
	protected FuzzySet _resultsDomain;
	protected FuzzySet _unificationDomain = null;
	/**
	 * Unified problem built by the Unification step; it is reset to null whenever the unification
	 * domain changes, so stale results are not reused.
	 */
	protected Problem _unification = null;
	protected AggregationOperator _expertsAggregationOperator;
	protected AggregationOperator _criteriaAggregationOperator;
	protected List<Double> _expertsOperatorWeights;
	protected List<Double> _criteriaOperatorWeights;
	/**
	 * Rows of {label, domain name, FuzzySet} from generateLH, in ascending cardinality, with the
	 * generated domain last when one was built.
	 */
	private Object[][] _elhDomains;
	
	/**
	 * Orders generateLH rows ascending by the Integer cardinality in slot 0, so it must run before
	 * slot 0 is overwritten with a label string.
	 */
	private class CardinalityComparator implements Comparator<Object[]>
	{
	    public int compare( Object[] o1, Object[] o2 )
	    {
	        return Double.compare((Integer)o1[0], (Integer)o2[0]);
	    }
	}
	
	public ELH()
	{
		// Step names in running order; step() also accepts "Filter", which is not listed here.
		_process = new String[] { "Generate unification domain","Unification","Aggregation process","Select results domain" };
		// Includes the codes 3, 8, 13 and 14 that test() returns on failure.
		_conditions = new int[] {2,3,8,13,14};
	}

	@Override
	public ProblemResult evaluateProblem(Problem problem)
	{
		return null;
	}
	
	public void setUnificationDomain(FuzzySet unificationDomain) 
	{
		// Compared by reference; only a different instance discards the cached unification, after
		// which the Unification step has to run again.
		if(_unificationDomain!=unificationDomain)
		{
			_unification = null;
			_unificationDomain = unificationDomain;
		}
	}

	public FuzzySet getUnificationDomain() 
	{
		return _unificationDomain;
	}
	
	public FuzzySet getResultsDomain() 
	{
		return _resultsDomain;
	}

	public Object[][] getLHDomains() 
	{
		return _elhDomains;
	}

	@Override
	public Object step(String step, Object params)
	{
		Object result = null;
		if("Generate unification domain".equals(step))
		{
			_elhDomains = generateLH((Problem)params);
			
			if(_elhDomains!=null)
			{
				// The last row is the generated domain if one was built, otherwise the
				// largest-cardinality domain found; its FuzzySet in slot 2 becomes the unification
				// domain.
				setUnificationDomain((FuzzySet)_elhDomains[_elhDomains.length-1][2]);
				return _elhDomains[_elhDomains.length-1];
			}
			else
			{
				return null;
			}
		}
		else if("Unification".equals(step))
		{
			// Expresses every assessment in the unification domain; the Aggregation process and
			// Filter steps work on this result.
			_unification = UnificationStep.unification((Problem)params,_unificationDomain,true);
			
			result = _unification.getEvaluations().getAll();
		}
		else if("Aggregation process".equals(step))
		{
			_aggregationProcess = (AggregationProcess)params;
		
			// Depends on _unification from the Unification step, so it fails to see new data
			// unless Unification ran after the last domain change.
			UnifiedAggregationStep unifiedAggregation = new UnifiedAggregationStep(_unification,_aggregationProcess);
			result = unifiedAggregation.aggregateAlternatives();
		}
		else if("Select results domain".equals(step))
		{
			_resultsDomain = (FuzzySet)params;
			result = _resultsDomain;
		}
		else if("Filter".equals(step))
		{
			UnifiedFilterStep unifiedFilter = new UnifiedFilterStep(_unification,_aggregationProcess);
			
			result = unifiedFilter.filterAlternatives((Object[])params);
			
			// Reference comparison: the filtered result is transformed only when a different
			// results domain was selected.
			if(_resultsDomain != _unificationDomain)
			{
				result = TransformStep.transform((ProblemResult)result, _resultsDomain);
			}
		}
		
		return result;
	}
	
	/**
	 * Checks every leaf alternative, criterion and expert triple. It returns 3 when no domain is
	 * assigned or there is no such triple, 8 when the domain is not a fuzzy set, 13 when it is not
	 * BLTS, 14 when two distinct domain names share a cardinality, and otherwise 0.
	 */
	@Override
	public int test(Problem problem)
	{
		// Domain names already checked, so each name's cardinality is tested once.
		Map<String, IDomain> domains = new HashMap<String, IDomain>();	
		// Maps each cardinality to the first domain name seen with it.
		Map<Integer, String> cardinalities = new HashMap<Integer, String>();
		
		ElementsDomains elementsDomains = problem.getAdjustments().getElementsDomains();
		FrameworkElements frameworkElements = problem.getFramework().getFrameworkElements();
		
		ElementManager alternativesManager = frameworkElements.getElementManager(ProblemElementType.Alternative);
		ElementManager criteriaManager = frameworkElements.getElementManager(ProblemElementType.Criterion);
		ElementManager expertsManager = frameworkElements.getElementManager(ProblemElementType.Expert);
		
		FrameworkDomains frameworkDomains = problem.getFramework().getFrameworkDomains();
		
		frameworkDomains.getAllDomainsNames(FuzzySet.class.toString());
		
		for( ProblemElement alternative : alternativesManager.getAll() )
		{
			//we only take into account the last level alternatives
			if( alternativesManager.getElementSons(alternative).length==0 )
			{
				for( ProblemElement criterion : criteriaManager.getAll() )
				{
					//we only take into account the last level criteria
					if( criteriaManager.getElementSons(criterion).length==0 )
					{
						for( ProblemElement expert : expertsManager.getAll() )
						{
							//we only take into account the last level experts
							if( expertsManager.getElementSons(expert).length==0 )
							{
								// Domain assigned to this expert, alternative and criterion, as
								// {name, domain}.
								Object[] domainData = elementsDomains.generateDomain(expert, alternative, criterion);
								
								if(domainData == null)
								{
									return 3;
								}
								else
								{
									String domainName = (String)domainData[0];
									IDomain domain = (IDomain)domainData[1];
									
									if(!(domain instanceof FuzzySet))
									{
										return 8;
									}
									else if(!((FuzzySet)domain).isBLTS())
									{
										return 13;
									}
									else if(!domains.containsKey(domainName))
									{
										domains.put(domainName, domain);
										
										if(cardinalities.get(((FuzzySet)domain).cardinality())==null)
										{
											cardinalities.put(((FuzzySet)domain).cardinality(), domainName);
										}
										else if(!domainName.equals(cardinalities.get(((FuzzySet)domain).cardinality()))) 
										{
											return 14;
										}
									}			
								}
							}
						}
					}
				}
			}
		}
		
		// Reached with no domains when no leaf triple exists, for example in a problem with no
		// experts.
		if(domains.isEmpty())
		{
			return 3;
		}
		return 0;
	}
	
	private Object[][] generateLH(Problem problem)
	{
		List<Object[]> domains = new LinkedList<Object[]>();
		Set<String> domainsNames = new HashSet<String>();
		int i = 1;
		
		Adjustments adjustments = problem.getAdjustments();
		Framework framework = problem.getFramework();
		FrameworkDomains frameworkDomains = framework.getFrameworkDomains();
		
		ElementsDomains elementsDomains = adjustments.getElementsDomains();
		ElementManager alternativesManager = framework.getFrameworkElements().getElementManager(ProblemElementType.Alternative);
		ElementManager criteriaManager = framework.getFrameworkElements().getElementManager(ProblemElementType.Criterion);
		ElementManager expertsManager = framework.getFrameworkElements().getElementManager(ProblemElementType.Expert);
		
		frameworkDomains.getAllDomainsNames(FuzzySet.class.toString());
		
		for( ProblemElement alternative : alternativesManager.getAll() )
		{
			//we only take into account the last level alternatives
			if( alternativesManager.getElementSons(alternative).length==0 )
			{
				for( ProblemElement criterion : criteriaManager.getAll() )
				{
					//we only take into account the last level criteria
					if( criteriaManager.getElementSons(criterion).length==0 )
					{
						for( ProblemElement expert : expertsManager.getAll() )
						{
							//we only take into account the last level experts
							if( expertsManager.getElementSons(expert).length==0 )
							{
								Object[] domainData = elementsDomains.generateDomain(expert, alternative, criterion);
								
								String domainName = (String)domainData[0];
								IDomain domain = (IDomain)domainData[1];
									
								if(!(domain instanceof FuzzySet))
								{
									// A single domain that is not a fuzzy set aborts generation,
									// and the step then returns null.
									return null;
								}
								else if(!domainsNames.contains(domainName) && ((FuzzySet)domain).isBLTS())
								{										
									// Non-BLTS domains are skipped here rather than rejected, and
									// a repeated name keeps only its first row.
									int cardinality = ((FuzzySet)domain).cardinality();
									
									domains.add(new Object[]{ cardinality,domainName, domain });
									domainsNames.add(domainName);		
								}
							}
						}
					}
				}
			}
		}
		
		//we sort the domains and then we label them.
		Collections.sort(domains, new CardinalityComparator());
		
		// Labels are l(level, cardinality), and the level rises by one for each new cardinality,
		// so cardinalities 3, 3, 5 become l(1,3), l(1,3), l(2,5).
		i=0;	
		// Distinct cardinalities, passed to generateUnifiedDomain.
		Set<Integer> sizes = new HashSet<Integer>();
		int oldValue=-1;

		for(Object[] entry : domains)
		{
			Integer value = (Integer)(entry[0]);
			sizes.add(value);
			// value is unboxed for this comparison, so equal cardinalities compare by value.
			if(oldValue!=value)
			{
				oldValue = value;
				i++;
			}
			entry[0] = "l("+i+","+value+")";
		}
		
		String generate = "generate";
		
		// Null when no domains were collected or when the needed size already exists among them.
		FuzzySet set = generateUnifiedDomain(sizes);
		
		if(set!=null)
		{
			String domainName = generate;
			
			//pick the first free name: generate, generate_1, generate_2, ...
			for(int index = 1; domainsNames.contains(domainName); domainName = generate+"_"+index++);
			
			int cardinality = set.cardinality();
			
			// The new domain takes the next level, so sizes 3 and 4 give l(1,3), l(2,4), then
			// l(3,7).
			if(cardinality!=oldValue)
				i++;
			
			domains.add(new Object[]{ "l("+i+","+cardinality+")",domainName, set });
			domainsNames.add(domainName);	
		}
		
		// Ascending-cardinality rows followed by the generated row if any; the array is empty when
		// nothing was collected and no domain was generated.
		return domains.toArray(new Object[0][0]);
	}
	
	private FuzzySet generateUnifiedDomain(Set<Integer> sizes)
	{
		FuzzySet result = null;
		
		if(sizes.size()!=0)
		{
			// A domain of n labels has n-1 intervals; the unified domain needs an interval count
			// that is a multiple of each of them.
			Integer[] formerModalPoints = sizes.toArray(new Integer[0]);
			
			for (int i = 0; i < formerModalPoints.length; i++) 
			{
				formerModalPoints[i] -= 1;
			}
			
			// Example: sizes {3, 4} give intervals 2 and 3, lcm 6, so 7 labels.
			int unifiedDomainSize = lcm(formerModalPoints)+1;
			
			// If an existing domain already has that size, none is built and null is returned.
			if(!sizes.contains(unifiedDomainSize))
			{
				DomainFactory domainFactory = miriro.valuation.domain.Activator.getActivator().getDomainFactory();
				
				String[] labels = new String[unifiedDomainSize];
				
				for (int i = 0; i < unifiedDomainSize; i++) 
				{
					// Labels run s0 to s(size-1).
					labels[i] = "s"+i;
				}
				
				result = domainFactory.buildFuzzySetDomain(labels);
			}
			
		}
		
		return result;
	}
	
	/**
	 * Euclid's algorithm by repeated remainder: gcd(4, 6) passes through (6,4), (4,2) and (2,0),
	 * then returns 2.
	 */
	private int gcd(int a, int b)
	{
		while (b > 0)
		{
			int aux = b;
			b = a % b;
			a = aux;
		}
		
		return a;
	}

	private int lcm(int a, int b)
	{
		// Divides before multiplying to keep the intermediate small: lcm(4, 6) = 4 * (6 / 2) = 12.
		return a * (b / gcd(a, b));
	}

	private int lcm(Integer[] input)
	{
		// Folds the pairwise lcm from left to right; the caller ensures there is at least one
		// element.
		int result = input[0];
		
		for (int i = 1; i < input.length; i++) result = lcm(result, input[i]);
		
		return result;
	}
}
