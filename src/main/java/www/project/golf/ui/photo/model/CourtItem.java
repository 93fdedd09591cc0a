/*
 * Holds one selectable court as a plain id and display name pair, both strings read and written
 * through accessors.
 */
package www.project.golf.ui.photo.model;

/**
 * 可选的球场
 */
public class CourtItem {

	private String courtId;
	private String courtName;

	public String getCourtId() {
		return courtId;
	}

	public void setCourtId(String courtId) {
		this.courtId = courtId;
	}

	public String getCourtName() {
		return courtName;
	}

	public void setCourtName(String courtName) {
		this.courtName = courtName;
	}
}
