/*
 * A PageModel typed to glucose rows, with no fields of its own.
 */
package com.fenrazo.sdk.model;

import java.util.List;

/**
 * One page of PatientGlucoseModel rows. The constructor takes the fields in the column order of
 * GlucoseHistoryModelDao.
 */
public class GlucoseHistoryModel extends PageModel<PatientGlucoseModel> {

    public GlucoseHistoryModel() {
    }

    /**
     * Passes all six values to PageModel unchanged; the list is kept by reference.
     */
    public GlucoseHistoryModel(int pageNum, int pageSize, int total, int pages, boolean hasNextPage, List<PatientGlucoseModel> list) {
        super(pageNum, pageSize, total, pages, hasNextPage, list);
    }
}
