/*
 * Payload of count strings plus a list of FailListDetails entries.
 */
package com.dalrezo.model.delivery;

import java.util.ArrayList;

public class DeliveryListBean {
    /**
     * Counts are kept as strings, so callers must parse them before doing arithmetic.
     */
    private String tot_cnt;

    public String getTot_cnt()
    {
        return tot_cnt;
    }

    private String del_cnt;

    public String getDel_cnt()
    {
        return del_cnt;
    }

    private String fail_cnt;

    public String getFail_cnt() {
        return fail_cnt;
    }

    private String pending;

    /**
     * Returns the pending field; the getter name does not match the field it reads.
     */
    public String getNdlr_cnt() {
        return pending;
    }


    private ArrayList<FailListDetails> fail_list;

    public ArrayList<FailListDetails> getFail_list ()
    {
        return fail_list;
    }

}
