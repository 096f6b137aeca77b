/*
 * Attaches to a running JVM on this machine by process id, starts its local management agent and
 * reads its platform MXBeans over JMX to build one DiagnosticSnapshot. collect drives the whole
 * sequence: attach, fetch the connector address and system properties, open the connector, create
 * the bean proxies, then pass the beans and arrays to the static helpers that turn them into model
 * records. The helpers share no state; each takes only the values it maps and returns a new model
 * object. The connector is closed before the VM is detached, and detach runs even when a step in
 * between throws.
 */
package org.rennomex.tada.threadglass.collector.attach;

import com.sun.management.ThreadMXBean;
import com.sun.tools.attach.AttachNotSupportedException;
import com.sun.tools.attach.VirtualMachine;

import java.io.IOException;
import java.lang.management.ClassLoadingMXBean;
import java.lang.management.CompilationMXBean;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;
import java.lang.management.MemoryUsage;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.RuntimeMXBean;
import java.lang.management.ThreadInfo;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.rennomex.tada.threadglass.model.jvm.ClassLoadingInfo;
import org.rennomex.tada.threadglass.model.jvm.CompilationInfo;
import org.rennomex.tada.threadglass.model.jvm.GarbageCollectionInfo;
import org.rennomex.tada.threadglass.model.jvm.GcCollectorInfo;
import org.rennomex.tada.threadglass.model.jvm.MemoryArea;
import org.rennomex.tada.threadglass.model.jvm.MemoryInfo;
import org.rennomex.tada.threadglass.model.jvm.MemoryPoolInfo;
import org.rennomex.tada.threadglass.model.jvm.OsInfo;
import org.rennomex.tada.threadglass.model.jvm.RuntimeInfo;
import org.rennomex.tada.threadglass.model.jvm.StackFrameModel;
import org.rennomex.tada.threadglass.model.jvm.ThreadInfoModel;
import org.rennomex.tada.threadglass.model.jvm.ThreadSubsystemInfo;
import org.rennomex.tada.threadglass.model.snapshot.CapabilitySet;
import org.rennomex.tada.threadglass.model.snapshot.CollectionError;
import org.rennomex.tada.threadglass.model.snapshot.CollectionPlanModel;
import org.rennomex.tada.threadglass.model.snapshot.CollectionWarning;
import org.rennomex.tada.threadglass.model.snapshot.DiagnosticSnapshot;
import org.rennomex.tada.threadglass.model.snapshot.SourceDescriptor;
import org.rennomex.tada.threadglass.model.snapshot.SourceType;
import org.rennomex.tada.threadglass.model.snapshot.TargetDescriptor;

/**
 * Collects a {@link DiagnosticSnapshot} from a local JVM by PID using {@code VirtualMachine.attach} and a
 * local JMX agent.
 *
 * <p>Attaches, starts the local management agent, connects JMX, then reads each platform MXBean via
 * {@link ManagementFactory} proxied onto the remote MBean server.
 */
public final class LocalPidCollector {

    /** Attaches to {@code pid}, reads JMX state, detaches, and returns an in-memory snapshot. */
    public DiagnosticSnapshot collect(long pid) throws IOException, AttachNotSupportedException {
        // Attach sits outside the try because a failed attach leaves nothing to detach; its
        // IOException or AttachNotSupportedException goes straight to the caller.
        VirtualMachine vm = VirtualMachine.attach(Long.toString(pid));
        try {
            // Returns the JMX connector address of the target's local management agent, starting
            // the agent if it is not already running; the JMX connection below depends on this
            // address.
            String connectorAddress = vm.startLocalManagementAgent();
            // System properties come over the attach channel rather than JMX, and only
            // sun.java.command, the launch command, is read from them.
            Properties systemProperties = vm.getSystemProperties();
            // Try-with-resources closes the connector before the enclosing finally detaches, so
            // the JMX session ends before the attach session does.
            try (JMXConnector connector = JMXConnectorFactory.connect(new JMXServiceURL(connectorAddress))) {
                MBeanServerConnection connection = connector.getMBeanServerConnection();
                // Each proxy forwards every getter to the remote MBean server, so each value below
                // is a separate remote call and the fields of the snapshot are read at slightly
                // different moments, not atomically.
                RuntimeMXBean runtime = ManagementFactory.newPlatformMXBeanProxy(connection, "java.lang:type=Runtime", RuntimeMXBean.class);
                OperatingSystemMXBean os = ManagementFactory.newPlatformMXBeanProxy(connection, "java.lang:type=OperatingSystem", OperatingSystemMXBean.class);
                ThreadMXBean threads = ManagementFactory.newPlatformMXBeanProxy(connection, "java.lang:type=Threading", ThreadMXBean.class);
                MemoryMXBean memory = ManagementFactory.newPlatformMXBeanProxy(connection, "java.lang:type=Memory", MemoryMXBean.class);
                ClassLoadingMXBean classLoading = ManagementFactory.newPlatformMXBeanProxy(connection, "java.lang:type=ClassLoading", ClassLoadingMXBean.class);
                CompilationMXBean compilation = ManagementFactory.newPlatformMXBeanProxy(connection, "java.lang:type=Compilation", CompilationMXBean.class);

                List<CollectionWarning> warnings = new ArrayList<>();
                List<CollectionError> errors = new ArrayList<>();

                // Returns one bean per garbage collector and one per memory pool in the target, so
                // both lists usually hold several entries.
                List<GarbageCollectorMXBean> gcBeans = ManagementFactory.getPlatformMXBeans(connection, GarbageCollectorMXBean.class);
                List<MemoryPoolMXBean> pools = ManagementFactory.getPlatformMXBeans(connection, MemoryPoolMXBean.class);
                // The two true flags also request locked monitors and locked ownable synchronizers
                // for every thread, alongside the stack traces used by mapFrames.
                ThreadInfo[] threadInfos = threads.dumpAllThreads(true, true);
                // findDeadlockedThreads returns null when no thread is deadlocked, so
                // safeDeadlocks substitutes an empty array and toList never receives null.
                long[] deadlocked = safeDeadlocks(threads);

                // Instant.now is called twice, so the millisecond suffix of the id can differ
                // slightly from the capture time; for pid 4242 the id is "pid-4242-" followed by
                // the epoch milliseconds. Most capability flags are fixed constants; only thread
                // CPU time and object monitor usage are queried from the target. Compilation time
                // is read only when the target reports monitoring as supported, otherwise it is
                // null.
                return new DiagnosticSnapshot(
                        "1.0",
                        "pid-" + pid + "-" + Instant.now().toEpochMilli(),
                        Instant.now(),
                        new SourceDescriptor(SourceType.localPid, "PID " + pid),
                        new TargetDescriptor(
                                pid,
                                systemProperties.getProperty("sun.java.command"),
                                runtime.getVmName(), runtime.getVmVendor(), runtime.getVmVersion(),
                                Instant.ofEpochMilli(runtime.getStartTime()), runtime.getUptime(), null),
                        new CapabilitySet(
                                true, threads.isThreadCpuTimeSupported(), false,
                                threads.isObjectMonitorUsageSupported(), true, true,
                                true, compilation != null, false, false),
                        defaultPlan(),
                        new RuntimeInfo(runtime.getVmName(), runtime.getVmVendor(), runtime.getVmVersion(),
                                runtime.getSpecName(), runtime.getSpecVendor(), runtime.getSpecVersion(),
                                runtime.getManagementSpecVersion(), runtime.getInputArguments(), null,
                                runtime.isBootClassPathSupported()),
                        new OsInfo(os.getName(), os.getArch(), os.getVersion(), os.getAvailableProcessors(),
                                os.getSystemLoadAverage()),
                        collectMemory(memory, pools),
                        collectGc(gcBeans),
                        collectThreads(threads, threadInfos, deadlocked),
                        new ClassLoadingInfo(classLoading.getLoadedClassCount(),
                                classLoading.getTotalLoadedClassCount(), classLoading.getUnloadedClassCount()),
                        compilation == null ? null : new CompilationInfo(compilation.getName(),
                                compilation.isCompilationTimeMonitoringSupported(),
                                compilation.isCompilationTimeMonitoringSupported() ? compilation.getTotalCompilationTime() : null),
                        null, warnings, errors, List.of());
            }
        } finally {
            // Runs whether collection succeeded or threw, so the attach connection to the target
            // is always released.
            vm.detach();
        }
    }

    /**
     * Returns the same plan on every call; the positional flags and numbers are stored with the
     * snapshot and are not read back anywhere in this class.
     */
    private static CollectionPlanModel defaultPlan() {
        return new CollectionPlanModel(true, true, true, true, true, true,
                false, false, true, true, 0L, 0L, 5_000L);
    }

    private static long[] safeDeadlocks(ThreadMXBean threads) {
        long[] deadlocked = threads.findDeadlockedThreads();
        return deadlocked == null ? new long[0] : deadlocked;
    }

    /**
     * Maps each pool in the order the target lists them; only java.lang.management HEAP becomes
     * heap, and every other type becomes nonHeap. Collection usage can be null for pools that do
     * not support it, and mapUsage carries that null through.
     */
    private static MemoryInfo collectMemory(MemoryMXBean memory, List<MemoryPoolMXBean> pools) {
        List<MemoryPoolInfo> poolInfos = new ArrayList<>();
        for (MemoryPoolMXBean pool : pools) {
            poolInfos.add(new MemoryPoolInfo(pool.getName(),
                    pool.getType() == MemoryType.HEAP ? org.rennomex.tada.threadglass.model.jvm.MemoryType.heap
                            : org.rennomex.tada.threadglass.model.jvm.MemoryType.nonHeap,
                    mapUsage(pool.getUsage()), mapUsage(pool.getPeakUsage()),
                    mapUsage(pool.getCollectionUsage()),
                    pool.isUsageThresholdSupported(), pool.isCollectionUsageThresholdSupported()));
        }
        return new MemoryInfo(mapUsage(memory.getHeapMemoryUsage()), mapUsage(memory.getNonHeapMemoryUsage()), poolInfos);
    }

    /**
     * A collector reports -1 for count or time when the value is undefined, so only positive
     * values are added to the totals; for counts of 12 and -1 the total is 12, while each
     * collector entry keeps its raw value, -1 included. Each getter is called twice and each call
     * is remote, so a total and a per-collector value can differ if a collection happens in
     * between.
     */
    private static GarbageCollectionInfo collectGc(List<GarbageCollectorMXBean> gcBeans) {
        long total = 0;
        long totalTime = 0;
        List<GcCollectorInfo> collectors = new ArrayList<>();
        for (GarbageCollectorMXBean gc : gcBeans) {
            if (gc.getCollectionCount() > 0) total += gc.getCollectionCount();
            if (gc.getCollectionTime() > 0) totalTime += gc.getCollectionTime();
            collectors.add(new GcCollectorInfo(gc.getName(), gc.getCollectionCount(), gc.getCollectionTime(),
                    List.of(gc.getMemoryPoolNames())));
        }
        return new GarbageCollectionInfo(collectors, total, totalTime, null);
    }

    /**
     * Null entries in the dump are skipped. daemonCount is counted from the dump itself, while the
     * live, peak and started counts are separate remote reads, so the two can disagree if threads
     * start or end in between. CPU and user time are null when the target cannot measure thread
     * CPU time, and a lock owner id of -1, meaning no owner, becomes null.
     */
    private static ThreadSubsystemInfo collectThreads(ThreadMXBean threads, ThreadInfo[] infos, long[] deadlocked) {
        List<ThreadInfoModel> threadModels = new ArrayList<>();
        int daemonCount = 0;
        for (ThreadInfo info : infos) {
            if (info == null) continue;
            boolean daemon = info.isDaemon();
            if (daemon) daemonCount++;
            threadModels.add(new ThreadInfoModel(
                    info.getThreadId(), info.getThreadName(), info.getThreadState().name(), daemon,
                    -1,
                    threads.isThreadCpuTimeSupported() ? threads.getThreadCpuTime(info.getThreadId()) : null,
                    threads.isThreadCpuTimeSupported() ? threads.getThreadUserTime(info.getThreadId()) : null,
                    info.getBlockedCount(), info.getBlockedTime(), info.getWaitedCount(), info.getWaitedTime(),
                    info.getLockName(), info.getLockOwnerId() >= 0 ? info.getLockOwnerId() : null,
                    info.getLockOwnerName(), info.isInNative(), info.isSuspended(),
                    mapFrames(info), List.of(), List.of()));
        }
        return new ThreadSubsystemInfo(threads.getThreadCount(), daemonCount,
                threads.getPeakThreadCount(), threads.getTotalStartedThreadCount(),
                toList(deadlocked), threadModels, List.of(), List.of());
    }

    /**
     * Frames keep the order of the stack trace, innermost call first; a negative line number,
     * which marks an unknown or native location, becomes null.
     */
    private static List<StackFrameModel> mapFrames(ThreadInfo info) {
        List<StackFrameModel> frames = new ArrayList<>();
        for (StackTraceElement element : info.getStackTrace()) {
            frames.add(new StackFrameModel(element.getClassName(), element.getMethodName(), element.getFileName(),
                    element.getLineNumber() >= 0 ? element.getLineNumber() : null, element.isNativeMethod()));
        }
        return frames;
    }

    /**
     * Boxes each id in order; an empty array gives an empty list.
     */
    private static List<Long> toList(long[] values) {
        List<Long> longs = new ArrayList<>(values.length);
        for (long value : values) longs.add(value);
        return longs;
    }

    /**
     * A null usage maps to null rather than a zeroed area, so an absent reading stays
     * distinguishable from a measured zero.
     */
    private static MemoryArea mapUsage(MemoryUsage usage) {
        if (usage == null) return null;
        return new MemoryArea(usage.getInit(), usage.getUsed(), usage.getCommitted(), usage.getMax());
    }
}
