/*
 * A PageModel typed to appointment rows, with no fields of its own.
 */
package com.fenrazo.sdk.model;

import java.util.List;

/**
 * One page of AppointmentInfoModel rows. The constructor takes the fields in the column order of
 * AppointmentListModelDao.
 */
public class AppointmentListModel extends PageModel<AppointmentInfoModel> {

    public AppointmentListModel() {
    }

    /**
     * Passes all six values to PageModel unchanged; the list is kept by reference.
     */
    public AppointmentListModel(int pageNum, int pageSize, int total, int pages, boolean hasNextPage, List<AppointmentInfoModel> list) {
        super(pageNum, pageSize, total, pages, hasNextPage, list);
    }
}
