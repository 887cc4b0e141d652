package com.ixdero;

/**
 * Runs every registered Task once per update step.
 */
abstract class TaskRunner
{
	static ObjectList tasks = new ObjectList();

	public static void register(Task task)
	{
		if (!tasks.contains(task))
		{
			tasks.add(task);
		}
	}

	public static void unregister(Task task)
	{
		tasks.remove(task);
	}

	/**
	 * Runs a copy of the list, so a task may unregister itself while it runs.
	 */
	public static void update()
	{
		Task[] running = (Task[])ArrayUtils.resize(tasks.items, tasks.getSize(), Task.class);
		for (Task task : running)
		{
			task.run();
		}
	}
}
