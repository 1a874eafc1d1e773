/*
 * A PageModel typed to advice rows, with no fields of its own.
 */
package com.fenrazo.sdk.model;

import java.util.List;

/**
 * One page of PatientAdviseModel rows. The constructor takes the fields in the column order of
 * AdviseListModelDao.
 */
public class AdviseListModel extends PageModel<PatientAdviseModel> {

    public AdviseListModel() {
    }

    /**
     * Hands all six values to PageModel unchanged; the list reference is stored as given.
     */
    public AdviseListModel(int pageNum, int pageSize, int total, int pages, boolean hasNextPage, List<PatientAdviseModel> list) {
        super(pageNum, pageSize, total, pages, hasNextPage, list);
    }
}
