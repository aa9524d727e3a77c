/*
 * Carries three lists of CPM_PersonTableModel, named add, update and delete. Each list is public,
 * also exposed through a getter and setter, and stays null until assigned. The class only stores
 * the lists and applies none of them.
 */
package com.tallalix.sc.common.db.call.phone.mark;

import java.util.List;

public class CPM_Person {

    public List<CPM_PersonTableModel> addList;
    public List<CPM_PersonTableModel> updateList;
    public List<CPM_PersonTableModel> deleteList;

    public List<CPM_PersonTableModel> getAddList() {
        return addList;
    }

    public List<CPM_PersonTableModel> getDeleteList() {
        return deleteList;
    }

    public List<CPM_PersonTableModel> getUpdateList() {
        return updateList;
    }

    public void setAddList(List<CPM_PersonTableModel> addList) {
        this.addList = addList;
    }

    public void setDeleteList(List<CPM_PersonTableModel> deleteList) {
        this.deleteList = deleteList;
    }

    public void setUpdateList(List<CPM_PersonTableModel> updateList) {
        this.updateList = updateList;
    }
}
