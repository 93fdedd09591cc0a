/*
 * Server response holding a list of CourtItem entries beside the error fields inherited from
 * GolfErrorMessage.
 */
package www.project.golf.ui.photo.model;

import java.util.List;

import www.project.golf.model.GolfErrorMessage;

public class Court extends GolfErrorMessage {

	private List<CourtItem> data;

	public List<CourtItem> getData() {
		return data;
	}

	public void setData(List<CourtItem> data) {
		this.data = data;
	}

}
