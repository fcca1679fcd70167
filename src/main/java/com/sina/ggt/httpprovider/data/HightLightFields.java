package com.sina.ggt.httpprovider.data;

import java.util.List;

/**
 * The search hits of a feed item: the title fragments the search service matched.
 */
public class HightLightFields {
    public List<String> title;

    /** The matched title fragments joined into one text; empty when there is none. */
    public String getHightLightTitleString() {
        StringBuilder builder = new StringBuilder();
        if (title != null) {
            for (String part : title) {
                if (part != null) {
                    builder.append(part);
                }
            }
        }
        return builder.toString();
    }
}
