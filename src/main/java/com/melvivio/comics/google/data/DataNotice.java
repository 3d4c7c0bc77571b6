/*
 * Record for one notice row. isExpansion is a Boolean object starting false rather than null, and
 * maxcnt is an int defaulting to 0.
 */
package com.melvivio.comics.google.data;

public class DataNotice {
    public String rownum;
    public String seq;
    public String subject;
    public String reg_date;
    public String contents_url;
    public String content;
    public String contents_id;
    public Boolean isExpansion = false;
	public int maxcnt;
    public String contents_type;
	public String content_id;
	public String subject_id;
}
