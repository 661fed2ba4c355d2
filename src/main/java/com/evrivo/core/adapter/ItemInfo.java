package com.evrivo.core.adapter;

/**
 * Holds info about a word list item, e.g. whether it is selected.
 */
public final class ItemInfo {
	public String text;
	public int start;
	public int end;
	public final String tag;
	public String subtitle;
	public boolean selected;
    
    /**
     * The label parameter is stored as text; selected starts false and subtitle null.
     */
    public ItemInfo(String label, int start, int end, String tag) {
    	this.text = label;
        this.start = start;
        this.end = end;
        this.tag = tag;
	}
}
