package app.remotelog

import app.util2.BuildConfigWrapper
import com.criteo.publisher.logging.RemoteLogRecords
import sylevik.QueueConfig

/**
 * 远程日志队列配置类，实现 [QueueConfig]
 */
class RemoteLogQueueConfig(
    val buildConfigWrapper: BuildConfigWrapper
) : QueueConfig<RemoteLogRecords> {

    /**
     * 返回远程日志记录的类类型。
     *
     * @return 远程日志记录的类类型
     */
    override fun getElementClass(): Class<RemoteLogRecords> = RemoteLogRecords::class.java

    /**
     * The version and mode are fixed constants returned on every call, independent of
     * buildConfigWrapper.
     */
    override fun getVersion(): Int = 5000

    override fun getMode(): Int = 256000

    /**
     * 返回远程日志队列的文件名。
     *
     * @return 远程日志队列的文件名
     */
    override fun getFileName(): String = "criteo_remote_logs_queue"
}
