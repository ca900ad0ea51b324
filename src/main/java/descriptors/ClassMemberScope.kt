/*
 * Builds a class scope's supertypes from the containing class's kind, giving either one invoke
 * descriptor or none.
 */
package descriptors

import members.MemberFunction
import scopes.ClassScopeBase
import storage.StorageManager

class ClassMemberScope(storageManager: StorageManager, containingClass: ContainingClassDescriptor): ClassScopeBase(storageManager, containingClass) {
  /**
   * Ordinal 0 passes false to create and ordinal 1 passes true; every later kind gets an empty
   * list.
   */
  override fun getSupertypes(): List<MemberFunction> = when((containingClass as ContainingClassDescriptor).kind.ordinal){
    0 -> listOf(InvokeDescriptor.create(containingClass as ContainingClassDescriptor, false))
    1 -> listOf(InvokeDescriptor.create(containingClass as ContainingClassDescriptor, true))
    else -> emptyList()
  }
}
