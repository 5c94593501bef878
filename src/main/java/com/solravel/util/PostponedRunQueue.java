package com.solravel.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Tasks held back until the JS environment is ready.
 */
public class PostponedRunQueue {

  private final List<Runnable> mTasks = new ArrayList<>();

  /**
   * Runs the queued tasks in order and empties the queue.
   */
  public void trigger() {
    List<Runnable> tasks = new ArrayList<>(mTasks);
    mTasks.clear();
    for (Runnable task : tasks) {
      task.run();
    }
  }

  public void reset() {
    mTasks.clear();
  }
}
