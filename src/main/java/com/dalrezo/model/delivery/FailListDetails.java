/*
 * Read-only record of four strings for each entry: del_type, std_name, std_det and fail_rea.
 */
package com.dalrezo.model.delivery;

public class FailListDetails {
    private String del_type;

    public String getDel_type ()
    {

        return del_type;
    }

    private String std_name;

    public String getStd_name ()
    {

        return std_name;
    }
    private String std_det;

    public String getStd_det ()
    {

        return std_det;
    }

    /**
     * Nothing in the class assigns these fields, so each one is null unless it is set by
     * reflection.
     */
    private String fail_rea;

    public String getFail_rea()
    {
        return fail_rea;
    }
}
