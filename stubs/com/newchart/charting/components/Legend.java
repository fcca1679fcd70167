// Stand-in for the newchart fork's Legend (switched off by the callers).
package com.newchart.charting.components;

public class Legend extends ComponentBase {
    public Legend() {}
}
