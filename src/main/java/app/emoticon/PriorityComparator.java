/*
 * Orders emoticons by a priority looked up by key in the given map, highest first, treating keys
 * missing from the map as priority 0.
 */
package app.emoticon;

import java.util.Comparator;
import java.util.HashMap;

public final class PriorityComparator implements Comparator<EmoticonData> {
  public final HashMap<String, Integer> priorities;

  public PriorityComparator(HashMap<String, Integer> priorities) {
    this.priorities = priorities;
  }

  public int compare(EmoticonData lhs, EmoticonData rhs) {
    Integer priorityRhs = this.priorities.get(rhs.key);
    Integer priorityLhs = this.priorities.get(lhs.key);
    if (priorityRhs == null) {
      priorityRhs = 0;
    }

    if (priorityLhs == null) {
      priorityLhs = 0;
    }

    // rhs minus lhs sorts in descending order: lhs 5 and rhs 2 give -3, so lhs comes first. The
    // item's own priority field is not used.
    return priorityRhs - priorityLhs;
  }
}
