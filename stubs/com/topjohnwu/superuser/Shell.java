// Stand-in for libsu's Shell (com.topjohnwu.superuser), written for this build from the app's calls:
// libsu is not served here. Commands really run through the machine's shell (one process per job).
// Root is found the way libsu does it: start the su command (system property "libsu.su", default
// "su"), ask "id -u", root if it answers 0; otherwise the main shell falls back to a non-root "sh".
package com.topjohnwu.superuser;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class Shell {

    /** Asks su to run the shell in the global mount namespace ("su --mount-master"). */
    public static final int FLAG_MOUNT_MASTER = 2;

    /** Runs submitted jobs and shell creation off the caller's thread; its threads are daemons. */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "libsu-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private static Builder defaultBuilder;
    private static Shell mainShell;
    private static Handler mainHandler;

    public abstract boolean isRoot();

    abstract Result run(List<String> commands);

    /** Sets the builder of the main shell; only allowed before the main shell is created. */
    public static synchronized void setDefaultBuilder(Builder builder) {
        if (mainShell != null) {
            throw new IllegalStateException("The main shell was already created");
        }
        defaultBuilder = builder;
    }

    /** The main shell, created (blocking, up to the builder's timeout) on first use. */
    public static synchronized Shell getShell() {
        if (mainShell == null) {
            mainShell = (defaultBuilder != null ? defaultBuilder : Builder.create()).build();
        }
        return mainShell;
    }

    /** Gets the main shell on EXECUTOR and hands it to the callback on the main thread. */
    public static void getShell(GetShellCallback callback) {
        EXECUTOR.execute(() -> {
            Shell shell = getShell();
            onMainThread(() -> callback.onShell(shell));
        });
    }

    public static synchronized Shell getCachedShell() {
        return mainShell;
    }

    /** Whether the main shell is root; null while no main shell exists yet (not yet known). */
    public static Boolean isAppGrantedRoot() {
        Shell shell = getCachedShell();
        return shell == null ? null : shell.isRoot();
    }

    /** Creates the main shell if needed and tells whether it is root. */
    @Deprecated
    public static boolean rootAccess() {
        return getShell().isRoot();
    }

    /** A job on the main shell. */
    public static Job cmd(String... commands) {
        return new Job(false).add(commands);
    }

    /** A job on the main shell, run only if it is root (otherwise it fails without running). */
    @Deprecated
    public static Job su(String... commands) {
        return new Job(true).add(commands);
    }

    /** A job on the main shell, whether it is root or not. */
    @Deprecated
    public static Job sh(String... commands) {
        return new Job(false).add(commands);
    }

    private static void onMainThread(Runnable action) {
        synchronized (Shell.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(action);
    }

    public interface GetShellCallback {
        void onShell(Shell shell);
    }

    public interface ResultCallback {
        void onResult(Result out);
    }

    public abstract static class Result {
        public abstract List<String> getOut();

        public abstract List<String> getErr();

        public abstract int getCode();

        public boolean isSuccess() {
            return getCode() == 0;
        }
    }

    public static class Job {
        private final boolean needsRoot;
        private final List<String> commands = new ArrayList<>();

        Job(boolean needsRoot) {
            this.needsRoot = needsRoot;
        }

        public Job add(String... commands) {
            Collections.addAll(this.commands, commands);
            return this;
        }

        /** Runs the commands and waits; the code is the exit status of the last command. */
        public Result exec() {
            Shell shell = getShell();
            if (needsRoot && !shell.isRoot()) {
                // libsu's "job not executed" code
                return result(Collections.emptyList(), Collections.emptyList(), -1);
            }
            return shell.run(commands);
        }

        /** Runs the job on EXECUTOR; the callback (may be null) gets the result on the main thread. */
        public void submit(ResultCallback callback) {
            EXECUTOR.execute(() -> {
                Result result = exec();
                if (callback != null) {
                    onMainThread(() -> callback.onResult(result));
                }
            });
        }
    }

    public static class Builder {
        private int flags;
        private long timeout = 20;

        Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        /** Seconds a su command may take to answer before it counts as refused. */
        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        /** Tries su (with --mount-master first when flagged), then falls back to a non-root sh. */
        public Shell build() {
            String su = System.getProperty("libsu.su", "su");
            List<String[]> tries = new ArrayList<>();
            if ((flags & FLAG_MOUNT_MASTER) != 0) {
                tries.add(new String[]{su, "--mount-master"});
            }
            tries.add(new String[]{su});
            for (String[] command : tries) {
                if (answersRoot(command)) {
                    return new ProcessShell(command, true);
                }
            }
            return new ProcessShell(new String[]{"sh"}, false);
        }

        private boolean answersRoot(String[] command) {
            try {
                Process process = new ProcessBuilder(command)
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                try (OutputStream in = process.getOutputStream()) {
                    in.write("id -u\n".getBytes(StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                    // the command exited without reading: checked below
                }
                if (!process.waitFor(timeout, TimeUnit.SECONDS)) {
                    process.destroyForcibly();
                    return false;
                }
                List<String> out = readLines(process.getInputStream());
                return process.exitValue() == 0 && !out.isEmpty() && out.get(0).trim().equals("0");
            } catch (IOException e) {
                return false;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    private static final class ProcessShell extends Shell {
        private final String[] command;
        private final boolean root;

        ProcessShell(String[] command, boolean root) {
            this.command = command;
            this.root = root;
        }

        @Override
        public boolean isRoot() {
            return root;
        }

        @Override
        Result run(List<String> commands) {
            try {
                Process process = new ProcessBuilder(command).start();
                List<String> err = Collections.synchronizedList(new ArrayList<>());
                Thread errReader = new Thread(() -> err.addAll(readLines(process.getErrorStream())));
                errReader.start();
                try (OutputStream in = process.getOutputStream()) {
                    for (String line : commands) {
                        in.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                    }
                } catch (IOException ignored) {
                    // the shell exited early: its exit code tells
                }
                List<String> out = readLines(process.getInputStream());
                int code = process.waitFor();
                errReader.join();
                return result(out, new ArrayList<>(err), code);
            } catch (IOException e) {
                return result(Collections.emptyList(), Collections.singletonList(String.valueOf(e)), -1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return result(Collections.emptyList(), Collections.emptyList(), -1);
            }
        }
    }

    private static List<String> readLines(InputStream stream) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
        } catch (IOException ignored) {
            // the lines read so far are kept
        }
        return lines;
    }

    private static Result result(List<String> out, List<String> err, int code) {
        return new Result() {
            @Override
            public List<String> getOut() {
                return out;
            }

            @Override
            public List<String> getErr() {
                return err;
            }

            @Override
            public int getCode() {
                return code;
            }
        };
    }
}
