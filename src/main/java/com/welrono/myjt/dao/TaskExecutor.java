/*
 * Contract for handing a Runnable to an executor that runs it.
 */
package com.welrono.myjt.dao;

public interface TaskExecutor {
    void execute(Runnable runnable);
}
