/*
 * A PageModel typed to reference rows, with no fields of its own.
 */
package com.fenrazo.sdk.model;

import java.util.List;

/**
 * One page of PatientReferenceModel rows. The constructor takes the fields in the column order of
 * ReferenceListModelDao.
 */
public class ReferenceListModel extends PageModel<PatientReferenceModel> {

    public ReferenceListModel() {
    }

    /**
     * Passes all six values to PageModel unchanged; the list is kept by reference.
     */
    public ReferenceListModel(int pageNum, int pageSize, int total, int pages, boolean hasNextPage, List<PatientReferenceModel> list) {
        super(pageNum, pageSize, total, pages, hasNextPage, list);
    }
}
