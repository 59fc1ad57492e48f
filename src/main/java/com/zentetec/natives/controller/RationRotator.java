/*
 * Chooses which ad source (ration) to try next within one ad request. Rations, the first-choice
 * type and the improveClick flag come from MoneyNativeConfigData. A new request starts with the
 * first-choice ration or a weighted random pick, and later calls within that request move upward
 * through priorities. When improveClick is on, rations sharing the previously picked type are
 * moved behind the others, with their priorities renumbered until the next new request. State such
 * as curPriority and the last weighted pick carries between calls, so the calls for one request
 * belong after the isNewRequest call that began it.
 */
package com.zentetec.natives.controller;

import com.zentetec.natives.config.MoneyNativeConfigData;
import com.zentetec.natives.model.Extra;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Random;

public final class RationRotator
{

    /**
     * With null configData nothing is loaded and rations stay null, so nextRation returns null.
     */
    public RationRotator(MoneyNativeConfigData configData)
    {
        rations = null;
        adFirstType = -1;
        lastRequestedType = -1;
        lastRequestedPriority = -1;
        curPriority = -1;
        currentRation = null;
        availableRations = null;
        if(configData != null)
        {
            this.configData = configData;
            loadConfig();
        }
    }

    /**
     * Counts distinct type values, using the type's text as the map key and skipping null entries.
     * A null or empty list gives 0, and types 1, 3, 1 give 2.
     */
    private static int countDistinctTypes(ArrayList<Ration> list)
    {
        HashMap<String, String> typeMap = new HashMap<String, String>();
        if(list != null)
        {
            for(Ration r : list)
            {
                if(r != null)
                    typeMap.put("" + r.type, "" + r.type);
            }
        }
        return typeMap.size();
    }

    // Picks a ration at random, each with a chance proportional to its weight
    private Ration rotateByWeight(ArrayList<Ration> availableRations, int totalWeight)
    {
        // The dart falls in 1..totalWeight, so callers pass only totalWeight above 0. Example:
        // with weights 2, 3, 5 and a dart of 4, the running totals are 2 then 5, which selects the
        // second ration.
        int weightByTotalWeight = Math.abs((new Random()).nextInt()) % totalWeight + 1;
        L.d_developer("AdsMOGO SDK", "rotate by Weight");
        L.d_developer("AdsMOGO SDK", "dart is <" + weightByTotalWeight + "> of <" + totalWeight + ">");
        int runningTotal = 0;
        for(Iterator<Ration> iterator = availableRations.iterator(); iterator.hasNext(); )
        {
            Ration r = iterator.next();
            runningTotal += r.weight;
            if(runningTotal >= weightByTotalWeight)
                return r;
        }

        // Reached only when the weights never add up to the dart.
        return null;
    }

    /**
     * Returns the first ration in list order whose priority is above curPriority, or null if there
     * is none. Example: with priorities 0, 2, 3 in that order, a curPriority of -1 gives the
     * priority 0 ration and a curPriority of 2 gives the priority 3 ration.
     */
    private static Ration rotateByPriority(ArrayList<Ration> availableRations, int curPriority)
    {
        L.d_developer("AdsMOGO SDK", "rotate by Priority");
        L.d_developer("AdsMOGO SDK", "curPriority is:" + curPriority);
        Iterator<Ration> iterator = availableRations.iterator();
        Ration r;
        do
        {
            if(!iterator.hasNext())
                break;
            r = iterator.next();
            if(r.priority > curPriority)
                return r;
        } while(true);
        return null;
    }

    /**
     * When Extra is null, adFirstType and improveClick keep their earlier values. Each load resets
     * lastAdType to -1.
     */
    private void loadConfig()
    {
        boolean flag = true;
        if(configData != null)
        {
            rations = configData.getRationList();
            Extra extra = configData.getExtra();
            if(extra != null)
            {
                adFirstType = extra.adFirst;
                if(extra.improveClick != 1)
                    flag = false;
                improveClick = flag;
            }
            distinctTypeCount = countDistinctTypes(rations);
            lastAdType = -1;
        }
    }

    /**
     * True whenever the ration list is non-empty; weights are not examined.
     */
    public final boolean hasValidRations()
    {
        boolean flag = false;
        try
        {
            if(rations != null && rations.size() > 0)
                flag = true;
        }
        catch(Exception e)
        {
            L.e("AdsMOGO SDK", "rationManager isHaveValidRations err:" + e);
        }
        return flag;
    }

    /**
     * isNewRequest true starts a request, and false asks for the next fallback after the previous
     * pick. Returns null when no ration qualifies.
     */
    public final Ration nextRation(boolean isNewRequest, boolean flag)
    {
        int runningTotal = 0;
        if(isNewRequest)
        {
            // Restores any priorities renumbered during the last request before the rations are
            // reloaded.
            for(Ration r : originalPriorities.keySet())
                r.priority = originalPriorities.get(r);
            originalPriorities.clear();
            loadConfig();

            if(configData != null) {
                rations = configData.getRationList();
                Extra extra = configData.getExtra();

                if(extra != null)
                {
                    adFirstType = extra.adFirst;
                    improveClick = extra.improveClick == 1;
                }
                if(rations != null)
                    distinctTypeCount = countDistinctTypes(rations);
            }
            lastRequestedType = -1;
            lastRequestedPriority = -1;
            curPriority = -1;
        }
        // loadConfig has just reset lastAdType to -1, so a type is pushed back only when
        // improveClick is on and an earlier pick exists.
        if(improveClick && isNewRequest && currentRation != null)
            lastAdType = currentRation.type;
        if(availableRations != null && availableRations.size() > 0)
            availableRations.clear();

        ArrayList<Ration> sameTypeList = null;
        int totalWeight = 0;
        Ration firstRation = null;
        availableRations = new ArrayList<Ration>();
        if(rations != null)
        {
            for(Ration ration : rations)
            {
                int type = ration.type;
                int priority = ration.priority;

                // First-choice rations stay out of the pools. If several share adFirstType, the
                // last one listed wins.
                if(type == adFirstType)
                {
                    firstRation = ration;
                    continue;
                }
                // On a fallback call, skips the ration that matches the last weighted pick by type
                // and priority.
                if(!isNewRequest && lastRequestedType == type && lastRequestedPriority == priority)
                    continue;
                // The last picked type is set aside unless there is only one ration or only one
                // type overall.
                if(lastAdType == ration.type && rations.size() != 1 && distinctTypeCount != 1)
                {
                    if(sameTypeList == null)
                        sameTypeList = new ArrayList<Ration>();
                    sameTypeList.add(ration);
                    continue;
                }
                availableRations.add(ration);
                totalWeight += ration.weight;
            }
        }

        // Rations of the last shown type go to the end of the priority order
        if(sameTypeList != null && sameTypeList.size() > 0)
        {
            // Example: a last listed priority of 4 renumbers the set-aside rations 5, 6 and so on.
            // This rewrites priority on the shared ration objects until the next new request.
            int availableSize = availableRations.size();
            if(availableSize > 0)
                runningTotal = availableRations.get(availableSize - 1).priority;
            Iterator<Ration> iterator1 = sameTypeList.iterator();
            while(iterator1.hasNext())
            {
                Ration ration1 = iterator1.next();
                if(!originalPriorities.containsKey(ration1))
                    originalPriorities.put(ration1, ration1.priority);
                ration1.priority = ++runningTotal;
                availableRations.add(ration1);
            }
            sameTypeList.clear();
        }
        if(availableRations.size() > 0 || firstRation != null)
        {
            if(firstRation != null)
            {
                // A new request with a first-choice ration starts with that ration.
                if(isNewRequest)
                {
                    currentRation = firstRation;
                } else
                {
                    // If the first-choice ration was the one just tried and the pool has weight, a
                    // weighted pick follows; otherwise rotation continues upward by priority.
                    if(totalWeight > 0 && currentRation.type == firstRation.type)
                    {
                        currentRation = rotateByWeight(availableRations, totalWeight);
                        lastRequestedType = currentRation.type;
                        lastRequestedPriority = currentRation.priority;
                    } else
                    {
                        currentRation = rotateByPriority(availableRations, curPriority);
                        if(currentRation != null)
                            curPriority = currentRation.priority;
                    }
                    return currentRation;
                }
            } else
            if(isNewRequest && totalWeight > 0)
            {
                // Without a first-choice ration, a new request starts with a weighted pick. Its
                // type and priority are remembered so the next fallback call skips it.
                currentRation = rotateByWeight(availableRations, totalWeight);
                lastRequestedType = currentRation.type;
                lastRequestedPriority = currentRation.priority;
            } else
            {
                // Fallback calls, or a zero total weight, move to the next priority above
                // curPriority. curPriority advances only when a ration is found.
                currentRation = rotateByPriority(availableRations, curPriority);
                if(currentRation != null)
                    curPriority = currentRation.priority;
            }
            return currentRation;
        }
        return null;
    }

    private ArrayList<Ration> rations;
    /**
     * Ration type offered first on a new request, or -1 until Extra supplies one.
     */
    private int adFirstType;
    /**
     * Priority of the last ration chosen by priority rotation in the current request, or -1 at its
     * start.
     */
    private int curPriority;
    private Ration currentRation;
    private int distinctTypeCount;
    private int lastRequestedType;
    private int lastRequestedPriority;
    private boolean improveClick;
    private ArrayList<Ration> availableRations;
    private MoneyNativeConfigData configData;
    /**
     * Type to move behind the others, or -1 for none.
     */
    private int lastAdType;
    /**
     * Priorities in effect before renumbering, keyed by object identity so that each ration object
     * is restored on its own.
     */
    private IdentityHashMap<Ration, Integer> originalPriorities = new IdentityHashMap<Ration, Integer>();
}
