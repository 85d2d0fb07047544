package com.renrelix.android.wttwx.model;

public class AdInfo {
	private String title;
	private String image;
	private String summary;
	private String author;
	private String time;
	private String url;		
	private String category;
	private String remark;
	
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getTime() {
		return time;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
