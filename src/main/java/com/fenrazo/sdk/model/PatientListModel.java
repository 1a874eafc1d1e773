/*
 * A PageModel typed to patient rows, with no fields of its own.
 */
package com.fenrazo.sdk.model;

import java.util.List;

/**
 * One page of PatientModel rows. The constructor takes the fields in the column order of
 * PatientListModelDao.
 */
public class PatientListModel extends PageModel<PatientModel> {

    public PatientListModel() {
    }

    /**
     * Passes all six values to PageModel unchanged; the list is kept by reference.
     */
    public PatientListModel(int pageNum, int pageSize, int total, int pages, boolean hasNextPage, List<PatientModel> list) {
        super(pageNum, pageSize, total, pages, hasNextPage, list);
    }
}
