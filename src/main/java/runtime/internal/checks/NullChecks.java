package runtime.internal.checks;

import java.util.Arrays;

public class NullChecks {

    // Drops the frames of this class from the top of the stack trace
    public static <T extends Throwable> T sanitizeStackTrace(T t) {
        String name = NullChecks.class.getName();
        StackTraceElement[] stackTrace = t.getStackTrace();
        int length = stackTrace.length;
        int i = -1;
        // Keeps the last frame of this class, so everything up to and including it is dropped.
        // With no match, i stays -1 and the whole trace is kept.
        for (int i2 = 0; i2 < length; i2++) {
            if (name.equals(stackTrace[i2].getClassName())) {
                i = i2;
            }
        }
        t.setStackTrace(Arrays.copyOfRange(stackTrace, i + 1, length));
        return t;
    }

    /**
     * Two nulls are equal; otherwise obj's equals decides.
     */
    public static boolean areEqual(Object obj, Object obj2) {
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            IllegalStateException illegalStateException = new IllegalStateException(str + " must not be null");
            sanitizeStackTrace(illegalStateException);
            throw illegalStateException;
        }
    }

    public static void throwParameterIsNull(String str) {
        // Index 0 is getStackTrace and 1 this method, so 2 is the method whose parameter is null;
        // calling it through another helper changes which method the message names.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[2];
        String className = stackTraceElement.getClassName();
        String methodName = stackTraceElement.getMethodName();
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Parameter specified as non-null is null: method " + className + "." + methodName + ", parameter " + str);
        sanitizeStackTrace(illegalArgumentException);
        throw illegalArgumentException;
    }
}
