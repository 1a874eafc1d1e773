/*
 * A PageModel typed to blood-pressure rows, with no fields of its own.
 */
package com.fenrazo.sdk.model;

import java.util.List;

/**
 * One page of PatientBpModel rows. The constructor takes the fields in the column order of
 * BpHistoryModelDao.
 */
public class BpHistoryModel extends PageModel<PatientBpModel> {

    public BpHistoryModel() {
    }

    /**
     * Passes all six values to PageModel unchanged; the list is kept by reference.
     */
    public BpHistoryModel(int pageNum, int pageSize, int total, int pages, boolean hasNextPage, List<PatientBpModel> list) {
        super(pageNum, pageSize, total, pages, hasNextPage, list);
    }
}
