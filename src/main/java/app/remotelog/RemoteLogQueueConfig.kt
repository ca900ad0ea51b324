/*
 * Supplies fixed settings for a queue of RemoteLogRecords: the element class, version and mode
 * numbers, and the file name. Every getter returns the same constant on each read.
 */
package app.remotelog

import app.util2.BuildConfigWrapper
import com.criteo.publisher.logging.RemoteLogRecords
import sylevik.QueueConfig

/**
 * 远程日志队列配置类，实现 [QueueConfig]
 */
internal class RemoteLogQueueConfig(
    val buildConfigWrapper: BuildConfigWrapper
) : QueueConfig<RemoteLogRecords> {

    /**
     * 返回远程日志记录的类类型。
     *
     * @return 远程日志记录的类类型
     */
    override val elementClass: Class<RemoteLogRecords> get() = RemoteLogRecords::class.java

    override val version: Int get() = 5000

    override val mode: Int get() = 256000

    /**
     * 返回远程日志队列的文件名。
     *
     * @return 远程日志队列的文件名
     */
    override val filename: String get() = "criteo_remote_logs_queue"
}
