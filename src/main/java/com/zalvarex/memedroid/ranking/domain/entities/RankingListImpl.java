/*
 * An ArrayList of RankingItem entries that also fulfils the RankingList type.
 */
package com.zalvarex.memedroid.ranking.domain.entities;

import java.util.ArrayList;

public class RankingListImpl extends ArrayList<RankingItem> implements RankingList {
}
