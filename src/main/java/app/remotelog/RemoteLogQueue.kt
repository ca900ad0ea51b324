package app.remotelog

import com.criteo.publisher.logging.RemoteLogRecords
import sylevik.Queue

/**
 * 远程日志队列接口，继承自Queue<RemoteLogRecords>，用于管理远程日志记录。
 */
interface RemoteLogQueue : Queue<RemoteLogRecords> {

    /**
     * 队列代理类，实现RemoteLogQueue接口，将Queue<RemoteLogRecords>的方法委托给代理队列。
     *
     * @property delegate 代理的Queue<RemoteLogRecords>队列
     */
    class QueueDelegate(val delegate: Queue<RemoteLogRecords>) : RemoteLogQueue {

        /**
         * 将远程日志记录交给代理队列。
         *
         * @param element 要加入的远程日志记录
         * @return 代理队列返回的结果
         */
        override fun offer(element: RemoteLogRecords): Boolean {
            // The delegate's result is returned unchanged; this class adds no filtering, buffering
            // or retry.
            return delegate.offer(element)
        }

        /**
         * 从代理队列取出最多n个远程日志记录。
         *
         * @param n 要取出的远程日志记录的数量
         * @return 取出的远程日志记录列表
         */
        override fun drain(n: Int): List<RemoteLogRecords> {
            // n goes to the delegate as is, so the delegate decides what happens with zero,
            // negative or oversized counts.
            return delegate.drain(n)
        }

        /**
         * 返回代理队列中的远程日志记录数量。
         *
         * @return 代理队列中的远程日志记录数量
         */
        override fun size(): Int = delegate.size()
    }
}
