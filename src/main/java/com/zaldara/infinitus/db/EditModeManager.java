/*
 * One shared edit flag for the order detail screens: getInstance always returns the same object,
 * and the flag starts false and keeps its last set value until it is set again.
 */
package com.zaldara.infinitus.db;

/**
 * 订单详情的编辑状态，由订单详情页、其适配器和监听器共用。
 */
public final class EditModeManager {
	private static final EditModeManager instance = new EditModeManager();

	private boolean editMode = false;

	private EditModeManager() {
	}

	public static EditModeManager getInstance() {
		return instance;
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
}
