package www.project.golf.ui.photo.model;

/**
 * 可选的球场
 */
public class CourtItem {

	private String courtName;

	public String getCourtName() {
		return courtName;
	}

	public void setCourtName(String courtName) {
		this.courtName = courtName;
	}
}
