package com.dorvarex.velsanor.launchtasks;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launch tasks that the Application builds run after the tasks they depend on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchTasksTest {

    private final List<String> ran = new CopyOnWriteArrayList<>();

    private AnchorTask task(String name, boolean mainThread) {
        return new AnchorTask(name) {
            @Override
            public boolean isRunOnMainThread() {
                return mainThread;
            }

            @Override
            public void run() {
                try {
                    Thread.sleep(name.equals("sync") ? 50 : 5);
                } catch (InterruptedException ignored) {
                }
                ran.add(name);
            }
        };
    }

    @Test
    public void tasksRunAfterTheirDependencies() throws Exception {
        CountDownLatch finished = new CountDownLatch(1);
        LaunchTasks tasks = new LaunchTasks.Builder()
                .setTaskCreator(name -> task(name, name.equals("sync")))
                // added in an order that is not the dependency order
                .addTask("three").dependsOn("main")
                .addTask("sync")
                .addTask("main").dependsOn("sync")
                .addTask("four").dependsOn("sync")
                .addTask("two")
                .build();
        tasks.setProjectListener(new ProjectListener() {
            @Override
            public void onProjectStart() {
            }

            @Override
            public void onProjectFinish() {
                finished.countDown();
            }

            @Override
            public void onTaskFinish(String taskName) {
            }
        });

        tasks.start();

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertEquals(5, ran.size());
        assertTrue(ran.indexOf("sync") < ran.indexOf("main"));
        assertTrue(ran.indexOf("sync") < ran.indexOf("four"));
        assertTrue(ran.indexOf("main") < ran.indexOf("three"));
        assertTrue(ran.containsAll(Arrays.asList("two", "three", "four")));
    }

    @Test(expected = AnchorTaskException.class)
    public void aTaskTheCreatorDoesNotKnowStopsTheBuild() {
        new LaunchTasks.Builder().setTaskCreator(name -> null).addTask("missing").build();
    }

    @Test(expected = AnchorTaskException.class)
    public void dependsOnBeforeAnyTaskIsRefused() {
        new LaunchTasks.Builder().dependsOn("sync");
    }
}
