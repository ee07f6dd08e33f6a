package com.dalreren.audioeidtbox.loader.asynctask;

/**
 * A simple enumeration for an AsyncTask's status.
 */
public enum AdvancedAsyncTaskStatus {
	/**
	 * Indicates that the task has not been executed yet.
	 */
	PENDING,

	/**
	 * Indicates that the task is running.
	 */
	RUNNING,

	/**
	 * Indicates that the task has finished.
	 */
	FINISHED
}
