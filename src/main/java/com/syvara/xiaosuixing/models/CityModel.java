/*
 * Holds a city's name, sort key and number, and orders cities by sort key, then by name.
 */
package com.syvara.xiaosuixing.models;

public class CityModel implements Comparable<CityModel> {
	private String cityName;
	private String nameSort;//拼音首字母
	private String cityNum;
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getNameSort() {
		return nameSort;
	}
	public void setNameSort(String nameSort) {
		this.nameSort = nameSort;
	}
	public String getCityNum() {
		return cityNum;
	}
	public void setCityNum(String cityNum) {
		this.cityNum = cityNum;
	}

	// 先按首字母，再按城市名排序
	@Override
	public int compareTo(CityModel another) {
		// cityNum is not compared, so two models with equal key and name compare as 0 whatever
		// their numbers.
		int result = nameSort.compareTo(another.nameSort);
		if (result == 0) {
			result = cityName.compareTo(another.cityName);
		}
		return result;
	}
}
