/*
 * Holds one city, both as parsed from the city list response and as stored by xUtils in the
 * hot_city_search_history table, where id is the key column. type splits hot picks from other
 * picks in history, and the screen stamps date with the time a city is chosen.
 */
package net.nordetec.wzj.ui.cityActivity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "hot_city_search_history")
public class UnifiedBase extends BaseBean {
	@Column(isId = true,name = "id")
	public int id;
	@Column(name = "hotCityId")
	public String hotCityId;
	@Column(name = "cityName")
	public String cityName;
	@Column(name = "pinyinFull")
	public String pinyinFull;
	@Column(name = "pinyinAbbr")
	public String pinyinAbbr;
	@Column(name = "pinyinFirst")
	public String pinyinFirst;
	@Column(name = "date")
	public long date;
	@Column(name = "type")
	public int type;  // 0 热门 1手动搜索&定位

	public UnifiedBase(String hotCityId, String cityName, String pinyinFull, String pinyinAbbr, String pinyinFirst) {
		this.hotCityId = hotCityId;
		this.cityName = cityName;
		this.pinyinFull = pinyinFull;
		this.pinyinAbbr = pinyinAbbr;
		this.pinyinFirst = pinyinFirst;
	}

	public UnifiedBase() {

	}


	public UnifiedBase(String cityName) {
		this.cityName = cityName;
	}

	public UnifiedBase(String hotCityId, String cityName) {
		this.hotCityId = hotCityId;
		this.cityName = cityName;
	}

	/**
	 * type is left out of the text.
	 */
	@Override
	public String toString() {
		return "UnifiedBase{" +
				"id=" + id +
				", hotCityId='" + hotCityId + '\'' +
				", cityName='" + cityName + '\'' +
				", pinyinFull='" + pinyinFull + '\'' +
				", pinyinAbbr='" + pinyinAbbr + '\'' +
				", pinyinFirst='" + pinyinFirst + '\'' +
				", date=" + date +
				'}';
	}
}
