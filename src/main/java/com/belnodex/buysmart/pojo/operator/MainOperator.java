package com.belnodex.buysmart.pojo.operator;

import java.util.List;

/** One section of the operator grid: a header title and its operators. */
public class MainOperator {

    private String mHeaderTitle;
    private List<OperatorList> mOperatorList;

    public String getHeaderTitle() {
        return mHeaderTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        mHeaderTitle = headerTitle;
    }

    public List<OperatorList> getOperatorList() {
        return mOperatorList;
    }

    public void setOperatorList(List<OperatorList> operatorList) {
        mOperatorList = operatorList;
    }
}
