/*
 * Plain data holder for one ad entry: id, display name, icon, target url, package, app type, sort
 * order and click state. Every field is kept as a string.
 */
package com.renrelix.android.wttwx.model;

public class AdInfo {
	private String id;
	private String name;
	private String icon;
	private String url;
	private String packagePath;
	private String appType;		
	private String sort;
	private String clicked;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAppType() {
		return appType;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
	
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getPackagePath() {
		return packagePath;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setPackagePath(String packagePath) {
		this.packagePath = packagePath;
	}
	/**
	 * The sort and clicked fields have setters only, and no getter in this class exposes them.
	 */
	public void setSort(String sort) {
		this.sort = sort;
	}
	public void setClicked(String clicked) {
		this.clicked = clicked;
	}
}
