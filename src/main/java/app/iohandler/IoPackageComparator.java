/*
 * Orders packages with higher priority first and, at equal priority, lower sequence first:
 * priority 5 comes before 2, and sequence 1 before 4.
 */
package app.iohandler;

import java.util.Comparator;

public class IoPackageComparator implements Comparator<IoPackage> {

    @Override
    public int compare(IoPackage lhs, IoPackage rhs) {
        if (rhs.getPriority() == lhs.getPriority()) {
            return lhs.getSequence() - rhs.getSequence();
        }
        return rhs.getPriority() - lhs.getPriority();
    }
}
