/*
 * Converts a numeric level string into up to five icons across the ImageViews passed in: a sun for
 * each 25 points, a moon for each 5 of the remainder, and a star for each point left over. The
 * single static method first makes all five views visible. A switch on the sun count, with a
 * nested switch on the moon count when there are no suns, then fills the slots from left to right:
 * suns first, then moons, then stars. Unused slots are set to GONE. The views are changed in
 * place, so callers can pass the same five views again on a later bind.
 */
package net.nordetec.wzj.utils;

import android.view.View;
import android.widget.ImageView;

import net.nordetec.wzj.R;

/**
 * 日月星-等级工具类
 */
public class LevelMarkUtils {
    /**
     * 为空时按0处理；每25分一个太阳，每5分一个月亮，余数为星星
     */
    public static void setLevelMark(String level, ImageView... ivs) {
        // An empty value, as StringUtils.isEmpty judges it, is read as 0 points, which ends in the
        // branch that hides all five views.
        if(StringUtils.isEmpty(level)) {
            level="0";
        }
        // Only NullPointerException is caught. A string Integer.parseInt cannot read, such as
        // "abc" or "3.5", throws NumberFormatException before any view is touched. An array of
        // fewer than five views throws ArrayIndexOutOfBoundsException once the missing index is
        // reached. Neither is caught here.
        try {
            int points = Integer.parseInt(level);
            // Integer division gives whole suns: 37 / 25 = 1. The cap means any value of 150 or
            // more is shown like 125, as five suns.
            int suns = points / 25;
            if (suns >= 5) suns = 5;

            // The remainder below 25 is split into moons of 5 points each: for 37, 37 % 25 = 12
            // and 12 / 5 = 2 moons. For non-negative input this is 0 to 4.
            int moons = (points % 25) / 5;
            if (moons >= 5) moons = 5;

            // What is left after suns and moons: 12 % 5 = 2 stars for 37, so 0 to 4 for
            // non-negative input. A negative level gives negative moons and stars under Java's
            // truncating / and %. For example, -7 gives 0 suns, -1 moons and -2 stars, which ends
            // in the branch that hides all views.
            int stars = (points % 25) % 5;
            if (stars >= 5) stars = 5;

            // The branches below only ever hide slots with GONE and never show one, so all five
            // are made visible first. Without this, a view hidden by an earlier call on the same
            // views would stay hidden. Slots later set to GONE keep whatever image they had
            // before.
            ivs[0].setVisibility(View.VISIBLE);
            ivs[1].setVisibility(View.VISIBLE);
            ivs[2].setVisibility(View.VISIBLE);
            ivs[3].setVisibility(View.VISIBLE);
            ivs[4].setVisibility(View.VISIBLE);
            // The cases fill slots in the order sun, moon, star and hide the rest. Once suns and
            // moons take all five slots, the remaining stars are not drawn.
            switch (suns) {
                // One sun goes in slot 0, leaving four slots. For example, 37 (1 sun, 2 moons, 2
                // stars) shows sun, moon, moon, star, star.
                case 1:
                    ivs[0].setImageResource(R.drawable.icon_level_sun);
                    // moons > 3 here means 4 moons, which fill slots 1 to 4. So 49 (1 sun, 4
                    // moons, 4 stars) shows no stars.
                    if (moons > 3) {
                        ivs[1].setImageResource(R.drawable.icon_level_moon);
                        ivs[2].setImageResource(R.drawable.icon_level_moon);
                        ivs[3].setImageResource(R.drawable.icon_level_moon);
                        ivs[4].setImageResource(R.drawable.icon_level_moon);
                    } else if (moons == 3) {
                        ivs[1].setImageResource(R.drawable.icon_level_moon);
                        ivs[2].setImageResource(R.drawable.icon_level_moon);
                        ivs[3].setImageResource(R.drawable.icon_level_moon);
                        // Only slot 4 remains, so any star count above zero shows a single star.
                        // 44 (1 sun, 3 moons, 4 stars) shows one star.
                        if (stars > 0) {
                            ivs[4].setImageResource(R.drawable.icon_level_star);
                        } else {
                            ivs[4].setVisibility(View.GONE);
                        }
                    } else if (moons == 2) {
                        ivs[1].setImageResource(R.drawable.icon_level_moon);
                        ivs[2].setImageResource(R.drawable.icon_level_moon);
                        // Two slots remain, so 3 or 4 stars are shown as two.
                        if (stars > 1) {
                            ivs[3].setImageResource(R.drawable.icon_level_star);
                            ivs[4].setImageResource(R.drawable.icon_level_star);
                        } else if (stars == 1) {
                            ivs[3].setImageResource(R.drawable.icon_level_star);
                            ivs[4].setVisibility(View.GONE);
                        } else {
                            ivs[3].setVisibility(View.GONE);
                            ivs[4].setVisibility(View.GONE);
                        }
                    } else if (moons == 1) {
                        ivs[1].setImageResource(R.drawable.icon_level_moon);
                        // Three slots remain for stars, and stars > 2 covers 3 and 4. For example,
                        // 34 (1 sun, 1 moon, 4 stars) shows three stars.
                        if (stars > 2) {
                            ivs[2].setImageResource(R.drawable.icon_level_star);
                            ivs[3].setImageResource(R.drawable.icon_level_star);
                            ivs[4].setImageResource(R.drawable.icon_level_star);
                        } else if (stars == 2) {
                            ivs[2].setImageResource(R.drawable.icon_level_star);
                            ivs[3].setImageResource(R.drawable.icon_level_star);
                            ivs[4].setVisibility(View.GONE);
                        } else if (stars == 1) {
                            ivs[2].setImageResource(R.drawable.icon_level_star);
                            ivs[3].setVisibility(View.GONE);
                            ivs[4].setVisibility(View.GONE);
                        } else {
                            ivs[2].setVisibility(View.GONE);
                            ivs[3].setVisibility(View.GONE);
                            ivs[4].setVisibility(View.GONE);
                        }
                    } else {
                        // With no moons, four slots are free for stars. 28 (1 sun, 3 stars) shows
                        // stars in slots 1 to 3 and hides slot 4.
                        if (stars > 3) {
                            ivs[1].setImageResource(R.drawable.icon_level_star);
                            ivs[2].setImageResource(R.drawable.icon_level_star);
                            ivs[3].setImageResource(R.drawable.icon_level_star);
                            ivs[4].setImageResource(R.drawable.icon_level_star);
                        } else if (stars == 3) {
                            ivs[1].setImageResource(R.drawable.icon_level_star);
                            ivs[2].setImageResource(R.drawable.icon_level_star);
                            ivs[3].setImageResource(R.drawable.icon_level_star);
                            ivs[4].setVisibility(View.GONE);
                        } else if (stars == 2) {
                            ivs[1].setImageResource(R.drawable.icon_level_star);
                            ivs[2].setImageResource(R.drawable.icon_level_star);
                            ivs[3].setVisibility(View.GONE);
                            ivs[4].setVisibility(View.GONE);
                        } else if (stars == 1) {
                            ivs[1].setImageResource(R.drawable.icon_level_star);
                            ivs[2].setVisibility(View.GONE);
                            ivs[3].setVisibility(View.GONE);
                            ivs[4].setVisibility(View.GONE);
                        } else {
                            ivs[1].setVisibility(View.GONE);
                            ivs[2].setVisibility(View.GONE);
                            ivs[3].setVisibility(View.GONE);
                            ivs[4].setVisibility(View.GONE);
                        }
                    }
                    break;
                // Two suns take slots 0 and 1, and the same pattern as one sun follows, shifted
                // one slot right. For 62 (2 suns, 2 moons, 2 stars), the display is sun, sun,
                // moon, moon, star, and the second star is dropped.
                case 2:
                    ivs[1].setImageResource(R.drawable.icon_level_sun);
                    ivs[0].setImageResource(R.drawable.icon_level_sun);
                    // moons > 2 covers 3 and 4 moons, but only three slots remain, so 70 (2 suns,
                    // 4 moons) shows three moons.
                    if (moons > 2) {
                        ivs[2].setImageResource(R.drawable.icon_level_moon);
                        ivs[3].setImageResource(R.drawable.icon_level_moon);
                        ivs[4].setImageResource(R.drawable.icon_level_moon);
                    } else if (moons == 2) {
                        ivs[2].setImageResource(R.drawable.icon_level_moon);
                        ivs[3].setImageResource(R.drawable.icon_level_moon);
                        if (stars > 0) {
                            ivs[4].setImageResource(R.drawable.icon_level_star);
                        } else {
                            ivs[4].setVisibility(View.GONE);
                        }
                    } else if (moons == 1) {
                        ivs[2].setImageResource(R.drawable.icon_level_moon);
                        if (stars > 1) {
                            ivs[3].setImageResource(R.drawable.icon_level_star);
                            ivs[4].setImageResource(R.drawable.icon_level_star);
                        } else if (stars == 1) {
                            ivs[3].setImageResource(R.drawable.icon_level_star);
                            ivs[4].setVisibility(View.GONE);
                        } else {
                            ivs[3].setVisibility(View.GONE);
                            ivs[4].setVisibility(View.GONE);
                        }
                    } else {
                        if (stars > 2) {
                            ivs[2].setImageResource(R.drawable.icon_level_star);
                            ivs[3].setImageResource(R.drawable.icon_level_star);
                            ivs[4].setImageResource(R.drawable.icon_level_star);
                        } else if (stars == 2) {
                            ivs[2].setImageResource(R.drawable.icon_level_star);
                            ivs[3].setImageResource(R.drawable.icon_level_star);
                            ivs[4].setVisibility(View.GONE);
                        } else if (stars == 1) {
                            ivs[2].setImageResource(R.drawable.icon_level_star);
                            ivs[3].setVisibility(View.GONE);
                            ivs[4].setVisibility(View.GONE);
                        } else {
                            ivs[2].setVisibility(View.GONE);
                            ivs[3].setVisibility(View.GONE);
                            ivs[4].setVisibility(View.GONE);
                        }
                    }
                    break;
                // Three suns leave two slots. 81 (3 suns, 1 moon, 1 star) shows sun, sun, sun,
                // moon, star.
                case 3:
                    ivs[2].setImageResource(R.drawable.icon_level_sun);
                    ivs[1].setImageResource(R.drawable.icon_level_sun);
                    ivs[0].setImageResource(R.drawable.icon_level_sun);
                    // Two or more moons fill both remaining slots and hide any stars. 95 (3 suns,
                    // 4 moons) shows only two moons.
                    if (moons > 1) {
                        ivs[3].setImageResource(R.drawable.icon_level_moon);
                        ivs[4].setImageResource(R.drawable.icon_level_moon);
                    } else if (moons == 1) {
                        ivs[3].setImageResource(R.drawable.icon_level_moon);
                        if (stars > 0) {
                            ivs[4].setImageResource(R.drawable.icon_level_star);
                        } else {
                            ivs[4].setVisibility(View.GONE);
                        }
                    } else {
                        if (stars > 1) {
                            ivs[3].setImageResource(R.drawable.icon_level_star);
                            ivs[4].setImageResource(R.drawable.icon_level_star);
                        } else if (stars == 1) {
                            ivs[3].setImageResource(R.drawable.icon_level_star);
                            ivs[4].setVisibility(View.GONE);
                        } else {
                            ivs[3].setVisibility(View.GONE);
                            ivs[4].setVisibility(View.GONE);
                        }
                    }
                    break;
                // Four suns leave one slot. It shows a moon if there is one, otherwise a star,
                // otherwise it is hidden. So 106 shows four suns and a moon, 101 shows four suns
                // and a star, and 100 shows four suns alone.
                case 4:
                    ivs[3].setImageResource(R.drawable.icon_level_sun);
                    ivs[2].setImageResource(R.drawable.icon_level_sun);
                    ivs[1].setImageResource(R.drawable.icon_level_sun);
                    ivs[0].setImageResource(R.drawable.icon_level_sun);
                    if (moons > 0) {
                        ivs[4].setImageResource(R.drawable.icon_level_moon);
                    } else if (stars > 0) {
                        ivs[4].setImageResource(R.drawable.icon_level_star);
                    } else {
                        ivs[4].setVisibility(View.GONE);
                    }
                    break;
                // Five suns fill every slot, so moons and stars are not shown at this count. 130
                // and 149 look the same as 125.
                case 5:
                    ivs[4].setImageResource(R.drawable.icon_level_sun);
                    ivs[3].setImageResource(R.drawable.icon_level_sun);
                    ivs[2].setImageResource(R.drawable.icon_level_sun);
                    ivs[1].setImageResource(R.drawable.icon_level_sun);
                    ivs[0].setImageResource(R.drawable.icon_level_sun);
                    break;
                // Reached for 0 to 24 points, where there is no sun, or for a negative count. The
                // layout then depends on the moons alone.
                default:
                    // Moons start in slot 0 and stars follow. 17 (3 moons, 2 stars) shows moon,
                    // moon, moon, star, star.
                    switch (moons) {
                        // One moon leaves four slots, which is room for the largest star count of
                        // 4. 9 shows one moon and four stars.
                        case 1:
                            ivs[0].setImageResource(R.drawable.icon_level_moon);
                            if (stars > 3) {
                                ivs[1].setImageResource(R.drawable.icon_level_star);
                                ivs[2].setImageResource(R.drawable.icon_level_star);
                                ivs[3].setImageResource(R.drawable.icon_level_star);
                                ivs[4].setImageResource(R.drawable.icon_level_star);
                            } else if (stars == 3) {
                                ivs[1].setImageResource(R.drawable.icon_level_star);
                                ivs[2].setImageResource(R.drawable.icon_level_star);
                                ivs[3].setImageResource(R.drawable.icon_level_star);
                                ivs[4].setVisibility(View.GONE);
                            } else if (stars == 2) {
                                ivs[1].setImageResource(R.drawable.icon_level_star);
                                ivs[2].setImageResource(R.drawable.icon_level_star);
                                ivs[3].setVisibility(View.GONE);
                                ivs[4].setVisibility(View.GONE);
                            } else if (stars == 1) {
                                ivs[1].setImageResource(R.drawable.icon_level_star);
                                ivs[2].setVisibility(View.GONE);
                                ivs[3].setVisibility(View.GONE);
                                ivs[4].setVisibility(View.GONE);
                            } else {
                                ivs[1].setVisibility(View.GONE);
                                ivs[2].setVisibility(View.GONE);
                                ivs[3].setVisibility(View.GONE);
                                ivs[4].setVisibility(View.GONE);
                            }
                            break;
                        // Two moons leave three slots, so 14 (2 moons, 4 stars) shows only three
                        // of its stars.
                        case 2:
                            ivs[1].setImageResource(R.drawable.icon_level_moon);
                            ivs[0].setImageResource(R.drawable.icon_level_moon);
                            if (stars > 2) {
                                ivs[2].setImageResource(R.drawable.icon_level_star);
                                ivs[3].setImageResource(R.drawable.icon_level_star);
                                ivs[4].setImageResource(R.drawable.icon_level_star);
                            } else if (stars == 2) {
                                ivs[2].setImageResource(R.drawable.icon_level_star);
                                ivs[3].setImageResource(R.drawable.icon_level_star);
                                ivs[4].setVisibility(View.GONE);
                            } else if (stars == 1) {
                                ivs[2].setImageResource(R.drawable.icon_level_star);
                                ivs[3].setVisibility(View.GONE);
                                ivs[4].setVisibility(View.GONE);
                            } else {
                                ivs[2].setVisibility(View.GONE);
                                ivs[3].setVisibility(View.GONE);
                                ivs[4].setVisibility(View.GONE);
                            }
                            break;
                        // Three moons leave two slots. 19 shows three moons and two stars.
                        case 3:
                            ivs[2].setImageResource(R.drawable.icon_level_moon);
                            ivs[1].setImageResource(R.drawable.icon_level_moon);
                            ivs[0].setImageResource(R.drawable.icon_level_moon);
                            if (stars > 1) {
                                ivs[3].setImageResource(R.drawable.icon_level_star);
                                ivs[4].setImageResource(R.drawable.icon_level_star);
                            } else if (stars == 1) {
                                ivs[3].setImageResource(R.drawable.icon_level_star);
                                ivs[4].setVisibility(View.GONE);
                            } else {
                                ivs[3].setVisibility(View.GONE);
                                ivs[4].setVisibility(View.GONE);
                            }
                            break;
                        // Four moons (20 to 24 points) leave one slot, so 24 shows four moons and
                        // a single star.
                        case 4:
                            ivs[3].setImageResource(R.drawable.icon_level_moon);
                            ivs[2].setImageResource(R.drawable.icon_level_moon);
                            ivs[1].setImageResource(R.drawable.icon_level_moon);
                            ivs[0].setImageResource(R.drawable.icon_level_moon);
                            if (stars > 0) {
                                ivs[4].setImageResource(R.drawable.icon_level_star);
                            } else {
                                ivs[4].setVisibility(View.GONE);
                            }
                            break;
                        case 5:
                            ivs[4].setImageResource(R.drawable.icon_level_moon);
                            ivs[3].setImageResource(R.drawable.icon_level_moon);
                            ivs[2].setImageResource(R.drawable.icon_level_moon);
                            ivs[1].setImageResource(R.drawable.icon_level_moon);
                            ivs[0].setImageResource(R.drawable.icon_level_moon);
                            break;
                        // With no suns or moons, stars fill from slot 0 and the rest are hidden. 3
                        // shows three stars, and 0 hides all five views.
                        default:
                            if (stars > 4) {
                                ivs[0].setImageResource(R.drawable.icon_level_star);
                                ivs[1].setImageResource(R.drawable.icon_level_star);
                                ivs[2].setImageResource(R.drawable.icon_level_star);
                                ivs[3].setImageResource(R.drawable.icon_level_star);
                                ivs[4].setImageResource(R.drawable.icon_level_star);
                            } else if (stars > 3) {
                                ivs[0].setImageResource(R.drawable.icon_level_star);
                                ivs[1].setImageResource(R.drawable.icon_level_star);
                                ivs[2].setImageResource(R.drawable.icon_level_star);
                                ivs[3].setImageResource(R.drawable.icon_level_star);
                                ivs[4].setVisibility(View.GONE);
                            } else if (stars == 3) {
                                ivs[0].setImageResource(R.drawable.icon_level_star);
                                ivs[1].setImageResource(R.drawable.icon_level_star);
                                ivs[2].setImageResource(R.drawable.icon_level_star);
                                ivs[3].setVisibility(View.GONE);
                                ivs[4].setVisibility(View.GONE);
                            } else if (stars == 2) {
                                ivs[0].setImageResource(R.drawable.icon_level_star);
                                ivs[1].setImageResource(R.drawable.icon_level_star);
                                ivs[2].setVisibility(View.GONE);
                                ivs[3].setVisibility(View.GONE);
                                ivs[4].setVisibility(View.GONE);
                            } else if (stars == 1) {
                                ivs[0].setImageResource(R.drawable.icon_level_star);
                                ivs[1].setVisibility(View.GONE);
                                ivs[2].setVisibility(View.GONE);
                                ivs[3].setVisibility(View.GONE);
                                ivs[4].setVisibility(View.GONE);
                            } else {
                                ivs[0].setVisibility(View.GONE);
                                ivs[1].setVisibility(View.GONE);
                                ivs[2].setVisibility(View.GONE);
                                ivs[3].setVisibility(View.GONE);
                                ivs[4].setVisibility(View.GONE);
                            }
                            break;
                    }
                    break;
            }
        }catch (NullPointerException e){
            // A null entry in the views array stops the updates at that view. The exception is
            // only printed, so views already updated keep their new state and the rest keep their
            // old one.
            e.printStackTrace();
        }
    }
}
