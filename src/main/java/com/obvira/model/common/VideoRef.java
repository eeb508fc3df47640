/*
 * Refers to a video by its video_id, together with a position held as a boxed Double.
 */
package com.obvira.model.common;

public class VideoRef {

	private String video_id;
	private Double position;

	public String getVideo_id() {
		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public Double getPosition() {
		return position;
	}

	public void setPosition(Double position) {
		this.position = position;
	}

	/**
	 * Sets position to 0.0 so that a new instance returns 0 from getPosition rather than null.
	 * Calling setPosition(null) can still make it null, because the field is a boxed Double.
	 */
	public VideoRef(){
		setPosition(0d);
	}
}
