/*
 * Result response that carries its NewUserScript entries in the scriptList field.
 */
package com.sina.ggt.httpprovider.live.data;

import com.sina.ggt.httpprovider.data.NewUserScript;
import com.sina.ggt.httpprovider.data.Result;

import java.util.List;

public class NewScriptResult extends Result {
    public List<NewUserScript> scriptList;
}
