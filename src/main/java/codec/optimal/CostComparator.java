/*
 * Orders ParseState objects by ascending bitCost, so sorting puts the cheapest state first. The
 * subtraction gives the right sign only while the difference of the two costs fits in an int.
 */
package codec.optimal;

import java.util.Comparator;

public class CostComparator implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {
        ParseState ps1 = (ParseState) arg0;
        ParseState ps2 = (ParseState) arg1;
        return ps1.bitCost - ps2.bitCost;
    }

    public CostComparator(OptimalEncoder encoder) {}
}
