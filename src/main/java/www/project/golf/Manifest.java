package www.project.golf;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Permission name kept as a constant so callers share one exact string.
     */
    public static final class permission {
        public static final String golf="getui.permission.GetuiService.www.project.golf";
    }
}
