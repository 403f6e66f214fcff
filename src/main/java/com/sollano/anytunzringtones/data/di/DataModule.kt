/*
 * Binds RingtonesRepository to DefRingtonesRepository in the singleton component, so any injection
 * of the interface receives that class.
 */
package com.sollano.anytunzringtones.data.di

import com.sollano.anytunzringtones.data.DefRingtonesRepository
import com.sollano.anytunzringtones.data.RingtonesRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class DataModule {
    @Binds
    abstract fun bindRingtonesRepository(repository: DefRingtonesRepository): RingtonesRepository
}
