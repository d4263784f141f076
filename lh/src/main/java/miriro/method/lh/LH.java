/*
 * Checks whether a problem's assessment domains can form a linguistic hierarchy, then runs a
 * step-by-step resolution over the largest of them. test calls generateLH, which collects each
 * distinct fuzzy-set domain used by the terminal alternative, criterion and expert triples and
 * sorts them by cardinality. Where there are gaps, generateLH adds generated domains so that each
 * level has 2n-1 labels for the previous n; the last level becomes the unification domain. step is
 * then driven by name: unification stores a unified problem, aggregation stores the process, a
 * results domain may be selected, and filtering reuses the stored unification and process,
 * transforming into the results domain when it differs.
 */
package miriro.method.lh;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import miriro.dmp.Problem;
import miriro.dmp.ProblemResult;
import miriro.dmp.adjustments.Adjustments;
import miriro.dmp.adjustments.AggregationProcess;
import miriro.dmp.adjustments.ElementsDomains;
import miriro.dmp.framework.Framework;
import miriro.dmp.framework.elements.ElementManager;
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

public class LH extends Method {
  
  /**
   * Orders hierarchy rows by the Integer cardinality in slot 0, so it has to be used before
   * generateLH replaces that slot with a level label string.
   */
  private class CardinalityComparator implements Comparator<Object[]>{
    
    @Override
    public int compare(Object[] o1, Object[] o2) {      
      return Double.compare((Integer)o1[0], (Integer)o2[0]);
    }
    
  }
  
  protected FuzzySet _resultsDomain; 
  protected FuzzySet _unificationDomain = null;
  protected Problem _unification = null;
  protected AggregationProcess _aggregationProcess;
  /**
   * Rows of {level label, domain name, FuzzySet} in ascending cardinality, or null when the last
   * test failed.
   */
  private Object[][] _lhDomains;
  /**
   * Outcome of the last generateLH: 0 on success, otherwise the code of the first check that
   * failed.
   */
  private int _testCode;
  
  public LH() {
    // Step names in their usual order; step also handles "Filter", which needs what the first two
    // steps stored.
    _process = new String[] { "Unification", "Aggregation process", "Select results domain" };
    _conditions = new int[]{2, 3, 8, 13, 14, 15};
  }
  
  @Override
  public ProblemResult evaluateProblem(Problem problem) {
    return null;
  }
  
  
  /**
   * Compared by reference, and a new domain drops the cached unification so it is rebuilt for the
   * new domain.
   */
  public void setUnificationDomain(FuzzySet unificationDomain) {
    if(_unificationDomain != unificationDomain) {
      _unification = null;
      _unificationDomain = unificationDomain;
    }
  }
  
  public FuzzySet getUnificationDomain() {
    return _unificationDomain;
  }
  
  public FuzzySet getResultsDomain() {
    return _resultsDomain;
  }
  
  public Object[][] getLHDomains() {
    return _lhDomains;
  }
  
  @Override
  public Object step(String step, Object params) {
    Object result = null;
    
    if ("Unification".equals(step)) {
      
      // The unified problem is kept because the aggregation and filter steps read it, so this step
      // has to run first.
      _unification = UnificationStep.unification((Problem) params,
          _unificationDomain, true);
      result =_unification.getEvaluations().getAll();
      
    } else if ("Aggregation process".equals(step)) {
      
      _aggregationProcess = (AggregationProcess) params;
      UnifiedAggregationStep unifiedAggregation = new UnifiedAggregationStep(_unification, _aggregationProcess);
      result = unifiedAggregation.aggregateAlternatives();
      
    }  else if ("Select results domain".equals(step)) {
      
      _resultsDomain = (FuzzySet) params;
      result = _resultsDomain;
      
    } else if ("Filter".equals(step)) {
      
      // Reads both the stored unification and the stored aggregation process, so both earlier
      // steps must have run.
      UnifiedFilterStep unifiedFilter = new UnifiedFilterStep(_unification, _aggregationProcess);      
      result = unifiedFilter.filterAlternatives((Object[])params);
      
      // This is a reference comparison, so an equal but distinct FuzzySet still leads to a
      // transform.
      if(_resultsDomain != _unificationDomain) {//if there is a different results domain
        result = TransformStep.transform((ProblemResult)result, _resultsDomain);//transform the result to the desired domain
      }
    }
    
    return result;
  }
  
  @Override
  public int test(Problem problem) {
    
    _lhDomains = generateLH (problem);  

    // On success the last row holds the domain with the largest cardinality, which becomes the
    // unification domain; a failed check leaves the previous unification domain in place.
    if (_lhDomains != null)
      setUnificationDomain((FuzzySet) _lhDomains[_lhDomains.length - 1][2]);  
    
    return _testCode;
  }
  
  private Object[][] generateLH(Problem problem) {
    _testCode = 0;
    
    List<Object[]> domains = new LinkedList<Object[]>();
    List<Object[]> lh = new LinkedList<Object[]>();    
    Set<String> domainsNames = new HashSet<String>();
    String domainName;
    Object[] domainData;
    IDomain domain;
    int levelIndex = 1;
    
    Adjustments adjustments = problem.getAdjustments();
    Framework framework = problem.getFramework();
    ElementsDomains elementsDomains = adjustments.getElementsDomains();
    
    ElementManager alternativesManager = framework.getFrameworkElements().getElementManager(ProblemElementType.Alternative);
    ElementManager criteriaManager = framework.getFrameworkElements().getElementManager(ProblemElementType.Criterion);
    ElementManager expertsManager = framework.getFrameworkElements().getElementManager(ProblemElementType.Expert);
    
    Set<Integer> cardinalities = new HashSet<Integer>();
    int cardinal;
    
    // Only leaf elements of each hierarchy are visited, and a domain name seen before is not
    // checked again, so the checks below run once per distinct name.
    for (ProblemElement alternative : alternativesManager.getAll()) {
      if(alternativesManager.getElementSons(alternative).length != 0) //if is not a terminal node
        continue;
      for (ProblemElement criterion : criteriaManager.getAll()) {
        if(criteriaManager.getElementSons(criterion).length != 0) //if is not a terminal node
          continue;
        for (ProblemElement expert : expertsManager.getAll()) {
          if(expertsManager.getElementSons(expert).length != 0) //if is not a terminal node
            continue;
          
          domainData = elementsDomains.generateDomain(expert, alternative, criterion);
          
          // The returned codes are 3 when a triple has no domain, 8 for a domain that is not a
          // fuzzy set, 13 when isBLTS is false, and 14 for two distinct domains of equal
          // cardinality.
          if(domainData == null) {
            _testCode = 3;
            return null;
          }
          
          
          domainName = (String)domainData[0]; 
          domain = (IDomain)domainData[1];
          
          if(!(domain instanceof FuzzySet)) {
            _testCode = 8;
            return null;
          }
          
          if(!domainsNames.contains(domainName)) { //if the domain haven't been processed yet
            
            if(!((FuzzySet)domain).isBLTS()) {
              _testCode = 13;
              return null;
            }
            
            cardinal = ((FuzzySet)domain).cardinality(); 
            if(cardinalities.contains(cardinal)) {
              _testCode = 14;
              return null;
            }
            cardinalities.add(cardinal);
            
            domains.add(new Object[]{cardinal, domainName, domain});
            domainsNames.add(domainName);
          }
        }
      }
    }
    // With no leaf triple at all, the same code as a missing domain is returned.
    if(domains.isEmpty()) { //no terminal triple, so no domain
      _testCode = 3;
      return null;
    }
    Collections.sort(domains, new CardinalityComparator());
    
    levelIndex=0;
    String baseName = "generate";
    int index, oldValue = -1, newLevel = 0, domainSize;
    for(Object[] entry : domains) {      
      domainSize = (Integer)entry[0];
      
      // With oldValue at -1 this gives -3, so the first and smallest domain always takes the
      // branch below and starts the hierarchy.
      newLevel = oldValue * 2 - 1; //next generated odd number
      
      if(oldValue == domainSize) //same size, ignore
        continue;    
      else if(newLevel == domainSize || oldValue == -1) {//it is user's domain
        oldValue = domainSize;
        // Level indices start at 1 and are shared by user and generated rows, so the labels stay
        // consecutive.
        entry[0] = "l("+(++levelIndex)+","+domainSize+")";
        lh.add(entry);
      }
    else { //insert generated domains
        // Example: after a size 3 domain, a size 9 domain first sees newLevel 5, so one generated
        // 5-label level l(2,5) is added, newLevel becomes 9, and the user domain follows as
        // l(3,9).
        while(domainSize > newLevel) {
          
          Object[] auxEntry = new Object[3];
          auxEntry[0] = "l("+(++levelIndex)+","+newLevel+")";
          
          domainName = baseName;
          
          index = 1;
          // Picks the first of "generate", "generate_1", and so on that no domain uses yet, and
          // records it.
          while(domainsNames.contains(domainName)) { //assure a unique name for the domain
            domainName = baseName + "_" + (index++);          
          }
          domainsNames.add(domainName);
          
          auxEntry[1] = domainName;
          auxEntry[2] = generateDomain(newLevel);
          lh.add(auxEntry); //ok, domain is already ordered
          newLevel = newLevel * 2 - 1;
        }
         
        if(domainSize == newLevel) { //if its size is a generated odd number, add it to the list of domains
          oldValue = domainSize;
          
          entry[0] = "l("+(++levelIndex)+","+domainSize+")";
          
          lh.add(entry);
        }
        else{
          // A size that the doubling skips, such as 7 after 3 (newLevel goes 5 then 9), cannot
          // join the hierarchy.
          _testCode = 15;
          return null;
        }       
     }      
    
    }
    
    _testCode = 0;
    // Rows were appended in ascending size, so the array needs no further sorting.
    return lh.toArray(new Object[0][0]);
  }

  /**
   * Builds a fuzzy-set domain with labels s0 through s(newLevel-1), for example s0 to s4 when
   * newLevel is 5, using the factory from the valuation domain activator.
   */
  private FuzzySet generateDomain(int newLevel) {
    DomainFactory domainFactory = miriro.valuation.domain.Activator.getActivator().getDomainFactory();
    String[] labels = new String[newLevel];    
    
    for(int i = 0; i < newLevel; i++)
      labels[i] = "s" + i; 
    
    return domainFactory.buildFuzzySetDomain(labels);
  }  
}
