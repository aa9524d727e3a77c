/*
 * Pairs a list of CPM_IdentifyTableModel rows with a CPM_Person change set; the fields are public,
 * also reachable through getters and setters, and may be null until set.
 */
package com.tallalix.sc.common.db.call.phone.mark;

import java.util.List;

public class CPM_JsonStr {

	public List<CPM_IdentifyTableModel> identifyList;
	public CPM_Person person;
	
	public List<CPM_IdentifyTableModel> getIdentifyList() {
		return identifyList;
	}
	
	public CPM_Person getPerson() {
		return person;
	}
	
	public void setIdentifyList(List<CPM_IdentifyTableModel> identifyList) {
		this.identifyList = identifyList;
	}
	
	public void setPerson(CPM_Person person) {
		this.person = person;
	}
	
}
