/*
 * Holds popup filter options as a map from a heading to its choices. Only initBarListPop fills it,
 * with one status heading offering three choices; calling it again replaces that entry.
 */
package com.evredex.weihuyun.libbusniess.bean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullPopEntity {
    Map<String, List<String>> one = new HashMap<>(1);

    public FullPopEntity() {
    }

    public void initAgentBindPop() {

    }

    public void initUndownLoadBarPop() {

    }

    public void initBarListPop() {
        one.put("状态", Arrays.asList(new String[]{"全部", "在线", "离线"}));
    }

    public Map<String, List<String>> getOne() {
        return one;
    }

    public void setOne(Map<String, List<String>> one) {
        this.one = one;
    }
}
