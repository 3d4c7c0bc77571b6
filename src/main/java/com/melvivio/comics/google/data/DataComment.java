/*
 * Record for one comment with its work and episode titles, author, dates and like value. is_like
 * and isEdit start false explicitly, and is_user defaults to false as a primitive.
 */
package com.melvivio.comics.google.data;

public class DataComment {

    public String title;
    public String title_id;
    public String episode;
    public String ep_title;
    public String ep_title_id;
    public String comment;
    public String user_name;
    public String date;
    public String reg_date;
    public String user_no;
    public String like;

    public boolean is_like = false;
    public boolean is_user;
    public boolean isEdit = false;

}
