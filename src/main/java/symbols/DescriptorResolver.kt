/*
 * Declares the queries a resolver answers about declarations and types, and through Equivalence it
 * also requires areCompatible. Results of one query feed others: getTypeOf turns a KotlinType into
 * the UnwrappedType that many checks take, and asClassDescriptor yields the FeedbackConfig that
 * class-level queries need. TypeArgument values from the parameter getters go back to
 * getArgumentOwner. setReturnType is the only member without a result. No behavior is fixed here,
 * so handling of null, empty and out-of-range input rests with each implementation.
 */
package symbols

interface DescriptorResolver : Equivalence {
    fun countValueParams(c: FunctionDescriptor): Int

    fun isInlineClass(type: KotlinType): Boolean

    fun getCompanionOf(descriptor: DeclarationDescriptor): DeclarationDescriptor

    fun getValueParameter(descriptor: DeclarationDescriptor, index: Int): TypeArgument

    /**
     * The SymbolHolder returned here is also a KotlinType and is what mapSupertype accepts.
     */
    fun getSupertypeView(type: KotlinType): SymbolHolder

    fun isSameArgument(argument: TypeProjection, type: UnwrappedType): Boolean

    fun getReturnType(descriptor: DeclarationDescriptor): UnwrappedType

    fun isSealedOwner(descriptor: DeclarationDescriptor): Boolean

    fun getEnumEntries(clazz: FeedbackConfig): EnumEntries
    fun getOuterClass(clazz: FeedbackConfig): DeclarationDescriptor
    fun countTypeArguments(type: UnwrappedType): Int
    /**
     * The ClassifierDescriptor result is the input to typeOfClassifier, typeOfConstructor and
     * getStaticScope.
     */
    fun getClassifierOf(descriptor: DeclarationDescriptor): ClassifierDescriptor
    fun isNullableType(type: UnwrappedType): Boolean
    fun isFlexibleType(type: UnwrappedType): Boolean
    fun isTopLevel(descriptor: DeclarationDescriptor): Boolean
    fun getConstructorList(clazz: FeedbackConfig): CallableDescriptor
    fun isAbstractType(type: UnwrappedType): Boolean
    fun getContainingDeclaration(descriptor: DeclarationDescriptor): DeclarationDescriptor
    fun isExternal(descriptor: DeclarationDescriptor): Boolean
    /**
     * Returns nothing, so any effect is visible only through later queries on the same type.
     */
    fun setReturnType(type: KotlinType, returnType: UnwrappedType)
    fun mapSupertype(symbol: SymbolHolder): KotlinType
    fun isDataClass(clazz: FeedbackConfig): Boolean
    fun listMembers(type: KotlinType): Collection<DeclarationDescriptor>
    fun typeOfClassifier(classifier: ClassifierDescriptor): KotlinType
    /**
     * Takes the whole list at once; how an empty list is answered is up to the implementation.
     */
    fun findCommonAncestor(descriptors: List<DeclarationDescriptor>): DeclarationDescriptor
    fun withNullability(type: KotlinType, nullable: Boolean): KotlinType
    fun getDefaultType(descriptor: DeclarationDescriptor): KotlinType
    fun asClassDescriptor(type: KotlinType): FeedbackConfig
    fun getTypeArgument(type: KotlinType, index: Int): TypeArgument
    fun getTypeOf(type: KotlinType): UnwrappedType
    fun hasDefaultValue(descriptor: DeclarationDescriptor): Boolean
    fun typeOfConstructor(classifier: ClassifierDescriptor): KotlinType
    fun makeNotNullable(type: KotlinType): KotlinType
    fun getExpandedType(descriptor: DeclarationDescriptor): KotlinType
    fun countBounds(argument: TypeProjection): Int
    fun getFirstParameter(callable: CallableDescriptor): TypeArgument
    fun getStaticScope(classifier: ClassifierDescriptor): MemberScope
    fun getModifierFlags(descriptor: DeclarationDescriptor): Int
    fun isAnnotated(descriptor: DeclarationDescriptor): Boolean
    fun isIntersection(type: UnwrappedType): Boolean
    fun isDefinitelyNotNull(type: UnwrappedType): Boolean
    /**
     * The FunctionDescriptor result is what countValueParams and getFunctionParameter take.
     */
    fun asFunctionType(type: KotlinType): FunctionDescriptor
    fun isSuspendType(type: KotlinType): Boolean
    fun getArgumentOwner(argument: TypeArgument): DeclarationDescriptor
    fun getFunctionParameter(function: FunctionDescriptor, index: Int): TypeArgument
    fun areEqualTypes(first: UnwrappedType, second: UnwrappedType): Boolean
    fun isStarProjection(argument: TypeArgument): Boolean
    fun listSupertypes(type: UnwrappedType): Collection<DeclarationDescriptor>
    fun withArgumentAt(type: UnwrappedType, index: Int): TypeProjection
    fun isObjectClass(clazz: FeedbackConfig): Boolean
    fun isRecursive(type: UnwrappedType): Boolean
    /**
     * Both this and withArgumentAt produce the TypeProjection that isSameArgument and countBounds
     * consume.
     */
    fun buildTypeProjection(spec: TypeArgumentSpec): TypeProjection
    fun isTypeParameter(type: UnwrappedType): Boolean
    fun isLocalDeclaration(descriptor: DeclarationDescriptor): Boolean
    fun isPrimitiveType(type: KotlinType): Boolean
    fun isPrivateDeclaration(descriptor: DeclarationDescriptor): Boolean
    fun getUnderlyingType(descriptor: DeclarationDescriptor): KotlinType
    fun getDispatchReceiver(descriptor: DeclarationDescriptor): TypeArgument
    fun isUnitType(type: KotlinType): Boolean
    fun isNothingType(type: KotlinType): Boolean
    fun countDimensions(argument: TypeArgument): Int
}
