package net.nordetec.wzj.ui.cityActivity;

import java.util.List;

/**
 * Reply of the city list requests: all cities (data, sorted by pinyinFirst) and the hot cities.
 */
public class CityBean extends BaseBean {
    public List<UnifiedBase> data;
    public List<UnifiedBase> hotData;
}
