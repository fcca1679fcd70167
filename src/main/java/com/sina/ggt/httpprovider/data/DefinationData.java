package com.sina.ggt.httpprovider.data;

import java.util.List;

/**
 * The definitions a video can be played at.
 */
public class DefinationData {
    public List<Defination> definitions;
}
