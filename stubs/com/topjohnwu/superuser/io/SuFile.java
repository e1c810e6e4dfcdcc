// Stand-in for libsu's SuFile (com.topjohnwu.superuser.io), written for this build from the app's
// calls: libsu is not served here. A java.io.File whose checks and changes run as shell commands
// on the main shell (so with root when the app was granted it).
package com.topjohnwu.superuser.io;

import com.topjohnwu.superuser.Shell;

import java.io.File;

public class SuFile extends File {

    public SuFile(String pathname) {
        super(pathname);
    }

    private String quoted() {
        return "'" + getPath().replace("'", "'\\''") + "'";
    }

    private boolean run(String command) {
        return Shell.cmd(command).exec().isSuccess();
    }

    @Override
    public boolean exists() {
        return run("[ -e " + quoted() + " ]");
    }

    @Override
    public boolean canRead() {
        return run("[ -r " + quoted() + " ]");
    }

    @Override
    public boolean canWrite() {
        return run("[ -w " + quoted() + " ]");
    }

    /** As File.delete: a file or an empty directory. */
    @Override
    public boolean delete() {
        String path = quoted();
        return run("if [ -d " + path + " ]; then rmdir " + path + "; else rm " + path + "; fi");
    }

    /** The file, or the directory with everything in it. */
    public boolean deleteRecursive() {
        return run("rm -rf " + quoted());
    }

    private boolean chmod(char permission, boolean set, boolean ownerOnly) {
        return run("chmod " + (ownerOnly ? "u" : "a") + (set ? "+" : "-") + permission + " " + quoted());
    }

    @Override
    public boolean setReadable(boolean readable, boolean ownerOnly) {
        return chmod('r', readable, ownerOnly);
    }

    @Override
    public boolean setWritable(boolean writable, boolean ownerOnly) {
        return chmod('w', writable, ownerOnly);
    }

    @Override
    public boolean setExecutable(boolean executable, boolean ownerOnly) {
        return chmod('x', executable, ownerOnly);
    }
}
